/*
 * Walks a store that is not yet onboarded through contact details, store details and store
 * location until the dashboard starts. It then checks on the server that each entered value was
 * saved and that the store is onboarded. Each screen is built from the intent the previous one
 * started, so the chain relies on every screen passing its data forward in that intent. Pickers
 * are not run; their answers are delivered with receiveResult. setUp starts the server before
 * logIn with onBoarded set to false.
 */
package com.bridevik.partnerapp.ui.details

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsActivity
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import com.bridevik.partnerapp.ui.details.location.SellerLocationPicker
import com.bridevik.partnerapp.ui.details.store.StoreDetailsActivity
import com.bridevik.partnerapp.ui.login.awaitStarted
import com.bridevik.partnerapp.ui.login.snackbarText
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** J6: contact details -> store details -> store location -> Dashboard, and the store is onboarded. */
@RunWith(RobolectricTestRunner::class)
class OnboardingChainTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Created on first use, after setUp has logged in, and then reused for every server read and
     * for onBoardingStatus.
     */
    private val repository by lazy { UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app) }

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server, mobileNumber = "9123456780", onBoarded = false)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun newStoreIsOnboardedStepByStep() {
        // Contact details: its checks, then Submit patches the store and opens store details.
        val contact = Robolectric.buildActivity(ContactDetailsActivity::class.java).setup().get()
        // The shown number equals the one passed to logIn, and nothing has been typed into it.
        assertEquals("9123456780", contact.binding.tvMobileNumber.text.toString())
        // Submitting with everything empty fails on the shop name first. Idling the main looper
        // lets the snackbar appear before it is read.
        contact.binding.tvSubmit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Enter Shop Name", snackbarText(contact))
        contact.binding.etShopName.setText("Gupta Kirana")
        // A five-digit alternate number is rejected; the ten-digit one entered next passes.
        contact.binding.etAlternateNumber.setText("98765")
        contact.binding.tvSubmit.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Enter Alternate No.", snackbarText(contact))
        contact.binding.etAlternateNumber.setText("9988776655")
        contact.binding.tvLocation.performClick()
        // The location row starts a picker for a result. The picker is not launched; its answer is
        // handed back with lat, long and address as strings.
        val pick = shadowOf(contact).nextStartedActivityForResult
        shadowOf(contact).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra("lat", "12.97").putExtra("long", "77.6").putExtra("address", "Brigade Road, Bengaluru"))
        contact.binding.tvSubmit.performClick()
        val storeDetailsIntent = awaitStarted(contact, StoreDetailsActivity::class.java)
        // By the time store details starts, the server already holds the picked address, and the
        // shop name travels on in the storeObject extra.
        assertEquals("Brigade Road, Bengaluru", runBlocking { repository.getSellerDetails() }.data.address!!.formattedAddress)
        assertEquals("Gupta Kirana", (storeDetailsIntent.getSerializableExtra("storeObject") as StoreRequestModel).name)

        // Store details: Monday on, Next.
        val store = Robolectric.buildActivity(StoreDetailsActivity::class.java, storeDetailsIntent).setup().get()
        // Tapping Monday switches it on, and the view's tag records this as "1".
        store.binding.viewDays.tvMonday.performClick()
        assertEquals("1", store.binding.viewDays.tvMonday.tag)
        store.binding.tvBNext.performClick()
        val locationIntent = awaitStarted(store, LocationActivity::class.java)

        // Location: nothing picked yet, then a pick on the map picker, then Submit.
        val location = Robolectric.buildActivity(LocationActivity::class.java, locationIntent).setup().get()
        assertEquals("Share Store Location", location.supportActionBar!!.title)
        // Submitting before any location is picked only toasts.
        location.findViewById<View>(R.id.tvSubmit)!!.performClick()
        assertEquals("Select Location", ShadowToast.getTextOfLatestToast())
        location.findViewById<View>(R.id.rlStoreLocation)!!.performClick()
        val picker = shadowOf(location).nextStartedActivityForResult
        assertEquals(SellerLocationPicker::class.java.name, picker.intent.component!!.className)
        // The map picker's answer fills the store location text before Submit is pressed.
        shadowOf(location).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("lat", "12.9716").putExtra("long", "77.5946").putExtra("address", "MG Road, Bengaluru"))
        assertEquals("MG Road, Bengaluru", location.findViewById<TextView>(R.id.tvStoreLocation)!!.text.toString())
        location.findViewById<View>(R.id.tvSubmit)!!.performClick()
        awaitStarted(location, DashboardActivity::class.java)

        // The repository's onboarding flag is true once the dashboard has started.
        assertTrue(repository.onBoardingStatus)
        val saved = runBlocking { repository.getSellerDetails() }.data
        assertTrue(saved.onBoarded)
        assertEquals("Gupta Kirana", saved.name)
        assertEquals(listOf("9988776655"), saved.alternateNumber)
        // openDays has one slot per day with Monday first, so ticking only Monday gives a 1
        // followed by six 0s.
        assertEquals(listOf(1, 0, 0, 0, 0, 0, 0), saved.openDays)
        assertEquals("MG Road, Bengaluru", saved.address!!.formattedAddress)
        // Coordinates are stored longitude first, so lat 12.9716 and long 77.5946 come back as
        // 77.5946, 12.9716.
        assertEquals(listOf(77.5946, 12.9716), saved.address!!.location!!.coordinates)
        // The fruits and vegetables option was never touched and stays false.
        assertFalse(saved.fruitsVegetables)
    }
}
