/*
 * Lets a seller choose a store location and send it to the server, either during onboarding or
 * when editing an existing store. onCreate reads three boolean extras that pick the mode, and in
 * edit mode fills the shown address and the location field from the passed Store. Tapping the
 * location row opens SellerLocationPicker for a result, and onActivityResult turns the returned
 * strings into a Location held in the shared location field. Submitting builds a StoreRequestModel
 * from that field and the shown address text, then patches it through UserRepository inside
 * Coroutines.io, switching to Coroutines.main for UI updates.
 */
package com.bridevik.partnerapp.ui.details.location

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Address
import com.bridevik.partnerapp.data.model.Location
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import com.bridevik.partnerapp.ui.details.INTENT_LOCATION_RESULT
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_location.*
import java.net.UnknownHostException

const val INTENT_LOCATION=333

class LocationActivity : AppCompatActivity() {

    lateinit var userRepository: UserRepository
    lateinit var storeObject:Store
    /**
     * Set only from the "editMode" extra; it picks the submit path, hides the skip menu item and
     * decides whether a Store is read from the intent.
     */
    var editMode = false
    var openLocationPicker = false
    var storeSearchable = false
    /**
     * Holds coordinates as [longitude, latitude]; it stays null until a stored address or a picker
     * result supplies one, and submit is refused while it is null.
     */
    var location: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location)
        setToolbar()

        val api = RestApi(NetworkConnectionInterceptor(this))
        userRepository = UserRepository(api, null, this)

        editMode = intent.getBooleanExtra("editMode", false)
        openLocationPicker = intent.getBooleanExtra("openLocationPicker", false)
        storeSearchable = intent.getBooleanExtra("storeSearchable", false)

        if (editMode) {
            // In edit mode the caller must pass a Store under "storeObject", or this cast throws;
            // the try below covers only reading the address.
            storeObject = intent.getSerializableExtra("storeObject") as Store
            try {
                location = storeObject.address?.location
                val address = storeObject.address
                if(address != null){
                    val formattedAddress = address.formattedAddress
                    if(formattedAddress != null)
                        tvStoreLocation.text = formattedAddress
                }
            } catch (e: Exception) {
            }
        }

        rlStoreLocation.setOnClickListener {
            val intent = Intent(this, SellerLocationPicker::class.java)
            // Index 1 is sent as "lat" and index 0 as "long", matching the order built in
            // onActivityResult; with no location the picker gets no starting point.
            location?.run {
                intent.putExtra("lat", coordinates[1].toString())
                intent.putExtra("long", coordinates[0].toString())
            }
            // INTENT_LOCATION_RESULT must match the check in onActivityResult, or the picked
            // location is ignored.
            startActivityForResult(intent, INTENT_LOCATION_RESULT)
        }

        // The picker opens straight away only when editing; during onboarding the user must tap
        // the row.
        if (editMode && openLocationPicker) {
            rlStoreLocation.performClick()
        }

        tvSubmit.setOnClickListener {
            onSubmitClicked()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==INTENT_LOCATION_RESULT && resultCode== Activity.RESULT_OK){
            val lat = data?.getStringExtra("lat")
            val long = data?.getStringExtra("long")
            val address = data?.getStringExtra("address")
            Log.d("LocationPickerLocation", "$long $lat")
            // Both "lat" and "long" must come back as numeric strings. The list is stored
            // longitude first, so lat "12.9" and long "77.6" give [77.6, 12.9].
            val location = Location(arrayListOf(long!!.toDouble(), lat!!.toDouble()), "Point")
            tvStoreLocation.text = address

            // Tinting the icon shows that a location has now been chosen.
            ivLocationIcon.setColorFilter(
                ContextCompat.getColor(
                    this,
                    R.color.colorAccent
                )
            )
            this.location = location
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_contact_details, menu)
        // Skip is offered only during onboarding; editing leaves through finish instead.
        if(editMode)
            menu?.findItem(R.id.action_skip)?.isVisible = false
        return true
    }

    fun onSubmitClicked() {

        // collect user data
        val storeRequestObject = StoreRequestModel()
        if (location == null) {
            toast("Select Location")
            return
        }
        // The sent address is whatever text the row shows, so it comes from the picker result or
        // the stored formattedAddress.
        val address = tvStoreLocation.text.toString().trim()
        storeRequestObject.address = Address(location!!, address)

        if (editMode) {
            // Editing marks the store as onboarded; searchable is set to true only when the caller
            // asked for it, and otherwise keeps the model's own value.
            storeRequestObject.onBoarded = true
            if(storeSearchable) {
                storeRequestObject.searchable = true
            }
            patchSellerData(storeRequestObject)
        } else {
            // On the onboarding path, success sets the repository's onboarding flag and hands over
            // to the dashboard, while failure keeps the user here to retry.
            progressBar.setVisible()
            Coroutines.io{
                // Each handled failure hides the progress bar on the main thread before showing
                // its message, so the screen is not left spinning.
                try {
                    val response = userRepository.patchSellerData(storeRequestObject)
                    Coroutines.main{
                        progressBar.setGone()
                        if(response.success){
                            userRepository.onBoardingStatus = true
                            showNextActivity()
                        }
                        else{
                            toast(response.errors.message)
                        }
                    }
                }catch (e: ApiException){
                    Coroutines.main{
                        progressBar.setGone()
                        toast(e.message!!)
                    }
                }catch (e: NoInternetException){
                    Coroutines.main{
                        progressBar.setGone()
                        toast(e.message!!)
                    }
                }catch (e: UnknownHostException){
                    Coroutines.main{
                        progressBar.setGone()
                        toast(e.message!!)
                    }
                }
            }
        }
    }

    /**
     * Sends the same request as onboarding, but success only shows "Location Saved" and closes
     * this screen, returning to the one that opened it.
     */
    private fun patchSellerData(storeRequestObject: StoreRequestModel) {
        progressBar.setVisible()
        Coroutines.io{
            try {
                val response = userRepository.patchSellerData(storeRequestObject)
                Coroutines.main{
                    progressBar.setGone()
                    if(response.success){
                        toast("Location Saved")
                        finish()
                    }
                    else{
                        toast(response.errors.message)
                    }
                }
            }catch (e: ApiException){
                Coroutines.main{
                    progressBar.setGone()
                    toast(e.message!!)
                }
            }catch (e: NoInternetException){
                Coroutines.main{
                    progressBar.setGone()
                    toast(e.message!!)
                }
            }catch (e: UnknownHostException){
                Coroutines.main{
                    progressBar.setGone()
                    toast(e.message!!)
                }
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar above having installed the toolbar.
        supportActionBar!!.title = "Share Store Location"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        else if(item.itemId == R.id.action_skip){
            // Skipping goes to the dashboard without saving any location.
            showNextActivity()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * CLEAR_TASK together with NEW_TASK makes the dashboard the only activity in the task, so Back
     * cannot return to this screen.
     */
    fun showNextActivity(){
        val intent = Intent(this, DashboardActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
