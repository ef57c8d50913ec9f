/*
 * Shows the seller profile and opens an edit screen for contact details, store details, discount
 * or location, passing each one the loaded store object. Details are requested from the view model
 * on every resume. The view model gets this activity as its ProfileActionListener, so it can ask
 * for image capture, which opens contact details with an extra flag.
 */
package com.bridevik.partnerapp.ui.details

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityProfileBinding
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsActivity
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import com.bridevik.partnerapp.ui.details.payment.DiscountActivity
import com.bridevik.partnerapp.ui.details.store.StoreDetailsActivity
import java.io.Serializable

class ProfileActivity : AppCompatActivity(), ProfileActionListener {

	lateinit var binding: ActivityProfileBinding
	lateinit var viewModel: ProfileViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// ViewModelProvider calls this factory only when no ProfileViewModel exists yet for this
		// activity, so a recreated activity reuses the earlier view model and its repository.
		val factory = ProfileVMFactory(
			UserRepository(
				RestApi(
					NetworkConnectionInterceptor(
						this)), null, this)
		)
		binding = DataBindingUtil.setContentView(this, R.layout.activity_profile)
		viewModel = ViewModelProvider(this, factory)[ProfileViewModel::class.java]

		binding.lifecycleOwner = this
		binding.viewmodel = viewModel
		viewModel.profileActionListener = this

		setToolbar()
		setClickListeners()
	}

	/**
	 * Each listener does nothing until storeDetails holds a value, so taps made before the details
	 * load are ignored; "editMode" is always true here.
	 */
	private fun setClickListeners() {
		binding.tvContactDetails.setOnClickListener {
			if (viewModel.storeDetails.value != null) {
				val intent = Intent(this,
					ContactDetailsActivity::class.java)
				intent.putExtra("editMode", true)
				// The cast throws unless the store object is Serializable, which this putExtra
				// overload requires.
				intent.putExtra("storeObject", viewModel.storeDetails.value as Serializable)
				startActivity(intent)
			}
		}

		binding.tvStoreDetails.setOnClickListener {
			if (viewModel.storeDetails.value != null) {
				val intent = Intent(this,
					StoreDetailsActivity::class.java)
				intent.putExtra("editMode", true)
				intent.putExtra("storeObject", viewModel.storeDetails.value as Serializable)
				startActivity(intent)
			}
		}

		binding.tvDiscount.setOnClickListener {
			if (viewModel.storeDetails.value != null) {
				val intent = Intent(this,
					DiscountActivity::class.java)
				intent.putExtra("editMode", true)
				intent.putExtra("storeObject", viewModel.storeDetails.value as Serializable)
				startActivity(intent)
			}
		}

		binding.tvLocation.setOnClickListener {
			if (viewModel.storeDetails.value != null) {
				val intent = Intent(this,
					LocationActivity::class.java)
				intent.putExtra("editMode", true)
				intent.putExtra("storeObject", viewModel.storeDetails.value as Serializable)
				startActivity(intent)
			}
		}
	}

	override fun onResume() {
		super.onResume()
		// Runs on the first start too, right after onCreate, and again each time an edit screen
		// opened here is closed, so a new request is made then.
		viewModel.getSellerDetails()
	}

	private fun setToolbar() {
		setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
		supportActionBar!!.title = "My Profile"
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setDisplayShowHomeEnabled(true)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Home finishes the activity; super still runs and its return value is passed on.
		if (item.itemId == android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Same as tapping contact details, but with "imageCapture" set to true.
	 */
	override fun onCaptureImageClicked() {
		if (viewModel.storeDetails.value != null) {
			val intent = Intent(this,
				ContactDetailsActivity::class.java)
			intent.putExtra("editMode", true)
			intent.putExtra("imageCapture", true)
			intent.putExtra("storeObject", viewModel.storeDetails.value as Serializable)
			startActivity(intent)
		}
	}
}
