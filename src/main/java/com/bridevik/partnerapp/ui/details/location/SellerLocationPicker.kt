/*
 * Lets the user choose a point on a Google map and returns its coordinates and a reverse-geocoded
 * address to the calling activity. The map arrives asynchronously, and onMapReady centres it on
 * defaultLat/defaultLong. Intent extras, the device's last-known location or a Places autocomplete
 * pick may overwrite those values first. Whenever the camera settles, the map centre is looked up
 * and its address is written into tvSelectedAddress. Submit returns the camera target and that
 * label's text. Request codes route the returns: PLACE_PICKER_REQUEST for search, GPS_REQUEST for
 * the location settings screen and ALL_PERMISSIONS_RESULT for the permission prompt that turns on
 * the my-location layer.
 */
package com.bridevik.partnerapp.ui.details.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.bridevik.partnerapp.R
import kotlinx.android.synthetic.main.activity_seller_location_picker.*
import java.io.IOException
import java.util.ArrayList

/**
 * Request code for the Places autocomplete screen; onActivityResult acts on it only with
 * RESULT_OK.
 */
const val PLACE_PICKER_REQUEST = 352

class SellerLocationPicker : FragmentActivity(), OnMapReadyCallback, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener {
    private var mMap: GoogleMap? = null
    /**
     * Centre read by onMapReady; whichever source sets these before the map is ready decides the
     * first view.
     */
    private var defaultLat = 28.5275198
    private var defaultLong = 77.0688996
    var placesClient: PlacesClient? = null
    var mFusedLocationClient: FusedLocationProviderClient? = null
    protected var mLastLocation: Location? = null
    /**
     * Request code for the system location settings screen; returning from it runs getLastLocation
     * again.
     */
    var GPS_REQUEST = 226
    /**
     * Filled in onMapReady with the wanted permissions, then filtered by permissionsToRequest
     * before asking.
     */
    private val permissions = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_location_picker)
        // Coordinates arrive as strings; both must be present, otherwise the device's last
        // location is looked up instead.
        val lat = intent.getStringExtra("lat")
        val long = intent.getStringExtra("long")
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment!!.getMapAsync(this)
        if (lat != null && long != null) {
            try {
                // Setting the defaults here lets onMapReady centre on the passed point; a parse
                // failure is swallowed, keeping the built-in value for any coordinate not yet
                // assigned.
                defaultLat = lat.toDouble()
                defaultLong = long.toDouble()
                val latLng = LatLng(defaultLat, defaultLong)
                mMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
            } catch (e: Exception) {
            }
        } else {
            // The provider client has to exist before getLastLocation dereferences it.
            setUpLocationProvider()
            getLastLocation()
        }
        tvSubmit.setOnClickListener(View.OnClickListener { //send the picked location back to the caller
            // The returned point is the camera centre, and the address is whatever the label holds
            // at tap time, which is empty if the last lookup found nothing.
            val cameraPosition = mMap!!.getCameraPosition()
            val target = cameraPosition.target
            val returnIntent = Intent()
            returnIntent.putExtra("lat", target.latitude.toString()); //String of lat
            returnIntent.putExtra("long", target.longitude.toString())
            returnIntent.putExtra("address", tvSelectedAddress.getText().toString())
            setResult(RESULT_OK, returnIntent);
            finish()
        })
        tvSearch.setOnClickListener(View.OnClickListener { openSearchLocation() })
        ivBack.setOnClickListener(View.OnClickListener { finish() })
    }

    private fun openSearchLocation() {
        // Places is initialised on every search tap; LAT_LNG is among the fields because
        // onActivityResult reads place.latLng.
        Places.initialize(applicationContext, getString(R.string.maps_api_key))
        placesClient = Places.createClient(this)
        val fields = listOf<Place.Field>(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS)
        val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(this)
        startActivityForResult(intent, PLACE_PICKER_REQUEST)
    }

    private fun setUpLocationProvider() {
        Places.initialize(applicationContext, getString(R.string.maps_api_key))
        placesClient = Places.createClient(this)
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Move the camera to the default location.
        val latLng = LatLng(defaultLat, defaultLong)
        // Zoom 13 for the first view; later jumps to a found or picked location use 18.
        mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13.0f))
        mMap!!.getUiSettings().setCompassEnabled(true)
        mMap!!.getUiSettings().setZoomControlsEnabled(true)
        // Camera-idle events drive the address lookup for each new centre.
        mMap!!.setOnCameraMoveListener(this)
        mMap!!.setOnCameraIdleListener(this)
        // The location layer needs either permission; only when neither is held does the code ask,
        // and it returns without enabling the layer, leaving that to onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            val permissionsToRequest: ArrayList<String> = permissionsToRequest(permissions, this)
            // When the system advises a rationale, the request waits for the snackbar's Allow tap;
            // otherwise it is made at once.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                val snackbar: Snackbar = Snackbar.make(findViewById(R.id.content), "Please Grant Location Permissions to Pick your location faster", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Allow", object : View.OnClickListener {
                            override fun onClick(view: View?) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (permissionsToRequest.size > 0) requestPermissions(permissionsToRequest.toTypedArray(), ALL_PERMISSIONS_RESULT)
                                }
                            }
                        })
                snackbar.show()
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (permissionsToRequest.size > 0) requestPermissions(permissionsToRequest.toTypedArray(), ALL_PERMISSIONS_RESULT)
                }
            }
            return
        }
        mMap!!.setMyLocationEnabled(true)
    }

    /**
     * Keeps the wanted permissions not yet held, in order; with neither held, [FINE, COARSE] comes
     * back whole, and below API 23 the result is always empty, so no request follows.
     */
    fun permissionsToRequest(wantedPermissions: ArrayList<String>, context: Context): ArrayList<String> {
        var result: ArrayList<String> = ArrayList<String>()
        for (perm in wantedPermissions) {
            if (!hasPermission(perm, context)) {
                result.add(perm)
            }
        }
        return result
    }

    private fun hasPermission(perm: String, context: Context): Boolean {
        // Before API 23 permissions are granted at install time, so any permission counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handled whatever resultCode the settings screen returns; if there is still no location,
        // getLastLocation leads back to checkGpsService.
        if (requestCode == GPS_REQUEST) {
            Log.d(TAG, "onActivityResult: GPS")
            getLastLocation()
        } else if (requestCode == PLACE_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            // The picked place also becomes the default centre; the camera-idle event after the
            // animation fills the address label.
            val place = Autocomplete.getPlaceFromIntent(data!!)
            defaultLat = place.latLng!!.latitude
            defaultLong = place.latLng!!.longitude
            val latLng = LatLng(defaultLat, defaultLong)
            mMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
        }
    }

    private fun getLastLocation() {
        // getting last location from FusedLocationClient object
        mFusedLocationClient!!.lastLocation.addOnCompleteListener(this, OnCompleteListener { task ->
            if (task.isSuccessful && task.result != null) {
                mLastLocation = task.result

                Log.d(TAG, "onComplete: Lat : " + mLastLocation!!.latitude + " Long : " + mLastLocation!!.longitude)
                val latLng = LatLng(mLastLocation!!.latitude, mLastLocation!!.longitude)
                // A map that is not ready yet centres here in onMapReady.
                defaultLat = latLng.latitude
                defaultLong = latLng.longitude
                mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
                // Fills the address label for the found point straight away, without waiting for a
                // camera-idle event.
                setMarker(mLastLocation!!.latitude, mLastLocation!!.longitude)
            } else {
                checkGpsService()
                Log.w(TAG, "getLastLocation:exception", task.exception)
            }
        })
    }

    fun checkGpsService() {
        // Each provider query sits in its own try, so a failure leaves only that flag false.
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps_enabled = false
        var network_enabled = false
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (ex: Exception) {
        }
        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }
        // Settings open only when both providers are off; with either on, nothing happens here and
        // the map keeps its current centre.
        if (!gps_enabled && !network_enabled) {
            Toast.makeText(this, "Please enable Location ", Toast.LENGTH_SHORT).show()
            val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivityForResult(myIntent, GPS_REQUEST)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String?>,
                                            grantResults: IntArray) {
        Log.i(TAG, "onRequestPermissionResult")
        if (requestCode == ALL_PERMISSIONS_RESULT) {
            // Indices follow the order used in onMapReady, fine at 0 and coarse at 1; both must be
            // granted to turn on the location layer.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                mMap!!.setMyLocationEnabled(true)
                // all permissions granted
            }
        }
    }

    override fun onCameraIdle() {
        //get latlng at the center
        mMap!!.clear()
        val cameraPosition: CameraPosition = mMap!!.getCameraPosition()
        val target: LatLng = cameraPosition.target
        Log.d(TAG, "onCameraIdle: $target")
        setMarker(target.latitude, target.longitude)
    }

    /**
     * Required by OnCameraMoveListener; all work waits for the camera to settle.
     */
    override fun onCameraMove() {}
    /**
     * Only reverse-geocodes the point into tvSelectedAddress and draws nothing on the map; the
     * Geocoder call runs synchronously on the calling thread.
     */
    fun setMarker(latitude: Double?, longitude: Double?) {
        val gcd = Geocoder(this)
        val addresses: List<Address>?
        try {
            // Clearing first means a failed lookup or an empty first line leaves the label blank.
            tvSelectedAddress!!.text = ""
            // Asks for one result at most, and only its first address line is shown.
            addresses = gcd.getFromLocation(latitude!!, longitude!!, 1)
            if (addresses != null && addresses.size > 0) {
                val add = addresses[0].getAddressLine(0)
                if (add.length != 0) {
                    tvSelectedAddress!!.setText(add)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "SellerLocationPicker"
        /**
         * Request code for the runtime permission prompt; onRequestPermissionsResult ignores any
         * other code.
         */
        private const val ALL_PERMISSIONS_RESULT = 1011
    }
}
