/*
 * Wires the contact form's binding to ContactDetailsViewModel. It carries out the view model's
 * requests through ContactDetailsActions and the chooser's picks through ImageSelectionActions. In
 * onCreate, editMode must be set before setToolbar, which reads it for the up arrow; when editing,
 * storeObject must also be set before initData. Gallery, camera and location picks all return
 * through onActivityResult, matched by the three request codes. An image ends as a local file
 * whose Uri goes to getSignedURL, and a location updates the view model's location and the
 * request's address.
 */
package com.bridevik.partnerapp.ui.details.contact

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Address
import com.bridevik.partnerapp.data.model.Location
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.ExternalApi
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptorExternal
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityContactDetailsBinding
import com.bridevik.partnerapp.ui.details.LocationPickerActivity
import com.bridevik.partnerapp.ui.details.store.StoreDetailsActivity
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.snackBar
import com.bridevik.partnerapp.util.toast
import java.io.File

/**
 * Contact details form: the first onboarding step (no extras), or the profile editor ("editMode"
 * with the "storeObject" Store, and "imageCapture" to open the image chooser at once).
 */
class ContactDetailsActivity : AppCompatActivity(), ContactDetailsActions, ImageSelectionActions {

    lateinit var binding: ActivityContactDetailsBinding
    lateinit var viewModel: ContactDetailsViewModel
    /**
     * The file the camera app is told to write into; set in onCaptureClicked and read when the
     * INTENT_CAMERA result returns.
     */
    private var capturedFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // uploadImage needs the external client, so it is not null here.
        val api = RestApi(NetworkConnectionInterceptor(this))
        val apiExternal = ExternalApi(NetworkConnectionInterceptorExternal(this))
        val userRepository = UserRepository(api, apiExternal, this)
        val factory = ContactDetailsVMFactory(userRepository)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_details)
        // The provider keeps one instance per activity across configuration changes; the factory
        // runs only when none exists yet.
        viewModel = ViewModelProvider(this, factory)[ContactDetailsViewModel::class.java]
        // Lets LiveData used in the layout's expressions update the views while this activity is
        // active.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        viewModel.contactDetailsActions = this

        viewModel.editMode = intent.getBooleanExtra("editMode", false)
        if (viewModel.editMode) {
            // Edit mode needs a "storeObject" extra: the cast is to non-null Store, so a missing
            // one throws here.
            viewModel.storeObject = intent.getSerializableExtra("storeObject") as Store
            viewModel.initData()
            viewModel.storeObject?.address?.let { binding.tvLocation.text = it.formattedAddress }
            // storeName and alternateNumber are plain properties, so the bindings re-read them.
            binding.invalidateAll()
        }
        setToolbar()
        setObservers()
        // Runs after the setup above, so the chooser's callbacks find the binding and view model
        // ready.
        if (intent.getBooleanExtra("imageCapture", false)) {
            onSelectImage()
        }
    }

    private fun setObservers() {
        // true shows the progress bar, false removes it from the layout.
        viewModel.showprogressView().observe(this, Observer {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.showAlertMessages().observe(this, Observer {
            binding.rootLayout.snackBar(it)
        })
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.title = "Contact Details"
        // The up arrow appears only when editing; onboarding shows none.
        supportActionBar!!.setDisplayHomeAsUpEnabled(viewModel.editMode)
        supportActionBar!!.setDisplayShowHomeEnabled(viewModel.editMode)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Onboarding: the store details step continues with the same request model.
     */
    override fun openStoreDetails(storeRequestObject: StoreRequestModel) {
        // The request model travels under the "storeObject" key, the same key edit mode uses for a
        // Store.
        val intent = Intent(this, StoreDetailsActivity::class.java)
        intent.putExtra("storeObject", storeRequestObject)
        startActivity(intent)
    }

    override fun onSellerDataPatched() {
        toast("Changes Saved")
        finish()
    }

    override fun openLocationPicker() {
        // The pick comes back in onActivityResult under INTENT_PICK_LOCATION.
        startActivityForResult(Intent(this, LocationPickerActivity::class.java), INTENT_PICK_LOCATION)
    }

    override fun onSelectImage() {
        val bottomSheet = ImageSelectionBottomSheet()
        bottomSheet.onItemClickListener = this
        bottomSheet.show(supportFragmentManager, "IMAGEFRAG")
    }

    override fun onGalleryClicked() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "image/*"
        startActivityForResult(intent, INTENT_GALLERY)
    }

    override fun onCaptureClicked() {
        // Without a picture file nothing is launched. capturedFile is recorded before launch
        // because the camera writes to EXTRA_OUTPUT and the result intent does not carry the
        // image.
        val file = Utils.getPictureFile(this) ?: return
        capturedFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The authority must match the FileProvider declared for this package, and the flag below
        // lets the camera app write to the content Uri.
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(this, "$packageName.fileprovider", file))
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, INTENT_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or shot changes nothing.
        if (resultCode != Activity.RESULT_OK) return
        // For the camera the image is already in capturedFile; a gallery pick is a content Uri, so
        // its bytes are copied into a new picture file first.
        when (requestCode) {
            // The upload reads the image as a local file, so both sources end as a file Uri.
            INTENT_CAMERA -> capturedFile?.let { viewModel.getSignedURL(Uri.fromFile(it)) }
            INTENT_GALLERY -> data?.data?.let { selected ->
                val file = Utils.getPictureFile(this) ?: return
                // use closes both streams even if the copy throws.
                contentResolver.openInputStream(selected)?.use { input ->
                    file.outputStream().use { input.copyTo(it) }
                }
                viewModel.getSignedURL(Uri.fromFile(file))
            }
            INTENT_PICK_LOCATION -> {
                // Both coordinates must come back, otherwise the earlier location stays. Example:
                // lat "12.5" and long "77.25" give coordinates [77.25, 12.5], longitude first as
                // GeoJSON Points require.
                val lat = data?.getStringExtra("lat")
                val long = data?.getStringExtra("long")
                if (lat != null && long != null) {
                    viewModel.location = Location(arrayListOf(long.toDouble(), lat.toDouble()), "Point")
                    binding.tvLocation.text = data.getStringExtra("address")
                    // sent with the store request on Submit
                    viewModel.storeRequestObject.address = Address(viewModel.location, binding.tvLocation.text.toString())
                }
            }
        }
    }

    companion object {
        /**
         * Only distinctness matters; each value tells onActivityResult which launch returned.
         */
        private const val INTENT_GALLERY = 361
        private const val INTENT_CAMERA = 362
        private const val INTENT_PICK_LOCATION = 363
    }
}
