/*
 * Lets the user pick a location from a current-location screen or from a Places autocomplete
 * search, and passes it back to the caller. The view model gets this activity as its
 * LocationPickerAction, and the two pickers are opened through that callback. A search result is
 * not returned directly. Its coordinates are handed to SellerLocationPicker, and only that
 * screen's OK result is passed back before this activity finishes. A cancelled result leaves the
 * activity open.
 */
package com.bridevik.partnerapp.ui.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.databinding.ActivityLocationPickerBinding
import com.bridevik.partnerapp.ui.details.location.LocationPickerAction
import com.bridevik.partnerapp.ui.details.location.LocationPickerViewModel
import com.bridevik.partnerapp.ui.details.location.SellerLocationPicker

/**
 * onActivityResult uses these request codes to tell the autocomplete result apart from the
 * SellerLocationPicker result.
 */
const val PLACE_PICKER_REQUEST = 352
const val INTENT_LOCATION_RESULT = 354

class LocationPickerActivity : AppCompatActivity(), LocationPickerAction {

	lateinit var binding: ActivityLocationPickerBinding
	lateinit var locationPickerViewModel: LocationPickerViewModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = DataBindingUtil.setContentView(
			this,
			R.layout.activity_location_picker)
		locationPickerViewModel = ViewModelProvider(this)[LocationPickerViewModel::class.java]
		binding.viewmodel = locationPickerViewModel
		binding.lifecycleOwner = this
		locationPickerViewModel.locationPickerAction = this
		setToolbar()
		initPlaces()
	}

	/**
	 * Places must be initialized with the API key before openSearchLocation builds the
	 * autocomplete intent, so this runs in onCreate.
	 */
	private fun initPlaces() {
		Places.initialize(applicationContext, getString(R.string.maps_api_key))
		Places.createClient(this)
	}

	private fun setToolbar() {
		setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
		supportActionBar!!.title = "Select Location"
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setDisplayShowHomeEnabled(true)
	}

	override fun openCurrentLocationPicker() {
		val intent = Intent(this, SellerLocationPicker::class.java)
		startActivityForResult(intent, INTENT_LOCATION_RESULT)
	}

	override fun openSearchLocation() {
		// Set the fields to specify which types of place data to
		// return after the user has made a selection.
		val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)

		// Start the autocomplete intent.
		val intent = Autocomplete.IntentBuilder(
			AutocompleteActivityMode.FULLSCREEN, fields
		)
			.build(this)
		startActivityForResult(intent, PLACE_PICKER_REQUEST)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
		}
		return super.onOptionsItemSelected(item)
	}

	/**
	 * Example flow: a search returns a place, its coordinates go to SellerLocationPicker under
	 * INTENT_LOCATION_RESULT, and that screen's OK result lands in the first branch, which ends
	 * this activity.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (requestCode == INTENT_LOCATION_RESULT) {
			if (resultCode == RESULT_OK) {
				val lat = data?.getStringExtra("lat")
				val long = data?.getStringExtra("long")
				val address = data?.getStringExtra("address")
				Log.d("LocationPickerLocation", "$long $lat")
				val resultIntent = Intent()
				resultIntent.putExtra("lat", lat)
				resultIntent.putExtra("long", long)
				resultIntent.putExtra("address", address)
				// The intent received from SellerLocationPicker is forwarded as this activity's
				// result, so the caller reads whatever extras that screen set.
				setResult(Activity.RESULT_OK, data)
				finish()
			}
		} else if (requestCode == PLACE_PICKER_REQUEST) {
			if (resultCode == RESULT_OK) {
				// openSearchLocation requests the LAT_LNG field, and both !! operators throw if
				// the data or the coordinates are missing on an OK result.
				val place = Autocomplete.getPlaceFromIntent(data!!)
				val lat = place.latLng!!.latitude.toString()
				val long = place.latLng!!.longitude.toString()
				val address = place.address
				Log.d("LocationPickerLocation", "$long $lat")
				val resultIntent = Intent()
				resultIntent.putExtra("lat", lat)
				resultIntent.putExtra("long", long)
				// The picked coordinates are passed to SellerLocationPicker as strings, and its
				// result, not the place itself, becomes this activity's answer.
				val intent = Intent(this, SellerLocationPicker::class.java)
				intent.putExtra("lat", lat)
				intent.putExtra("long", long)
				startActivityForResult(intent, INTENT_LOCATION_RESULT)
			}
		}
	}
}
