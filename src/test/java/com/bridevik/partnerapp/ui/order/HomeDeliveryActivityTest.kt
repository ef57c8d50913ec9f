/*
 * Checks the home delivery settings screen against a fresh backend with a logged-in store. open
 * waits until the stored minimum order value of 200 is in etMrp, so edits land on loaded values
 * and do not race the load. homeDelivery reads the saved settings back through getSellerDetails,
 * which is how each test sees what Save sent. The tests cover a successful save and Save's two
 * checks: order value, and charges, the latter only while free delivery is off.
 */
package com.bridevik.partnerapp.ui.order

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.data.model.HomeDelivery
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeDeliveryActivityTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): HomeDeliveryActivity {
        val activity = Robolectric.buildActivity(HomeDeliveryActivity::class.java).setup().get()
        awaitUntil("the store's values") { activity.binding.etMrp.text.toString() == "200" }
        return activity
    }

    private fun homeDelivery(): HomeDelivery = runBlocking {
        UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app).getSellerDetails().data!!.homeDelivery!!
    }

    @Test
    fun savesTheHomeDeliveryCharges() {
        val activity = open()
        val b = activity.binding
        assertEquals("Home Delivery Charges", activity.supportActionBar!!.title)
        // Waits for the loaded range of 3 to reach the view model, so the save below sends it
        // unchanged.
        awaitUntil("the distance bar at the range") { activity.viewModel.deliveryDistance.value == 3 }

        // Two clicks hide and then show the charges, leaving the free-delivery flag as it was
        // loaded.
        b.cbFreeHomeDelivery.performClick()
        awaitUntil("charges hidden") { b.llCharges.visibility == View.GONE }
        b.cbFreeHomeDelivery.performClick()
        awaitUntil("charges shown") { b.llCharges.visibility == View.VISIBLE }

        b.etMrp.setText("300")
        b.tvSave.performClick()
        awaitUntil("the screen closed") { activity.isFinishing }
        assertEquals("Changes Saved", ShadowToast.getTextOfLatestToast())
        // Only the order value differs from what was loaded, 200 becoming 300.
        assertEquals(HomeDelivery(true, false, 300, 20, 40, 3), homeDelivery())
    }

    @Test
    fun orderValueAndChargesAreNeededUnlessDeliveryIsFree() {
        val activity = open()
        val b = activity.binding
        b.etMrp.setText("")
        b.tvSave.performClick()
        awaitUntil("a message") { ShadowToast.getTextOfLatestToast() == "Enter Order Value" }
        b.etMrp.setText("150")
        // The charge is cleared through the view model to reach the second check. Neither refused
        // save reaches the server, so minAmount is still 200.
        activity.viewModel.homeDeliveryChargesLow.value = ""
        b.tvSave.performClick()
        awaitUntil("a message") { ShadowToast.getTextOfLatestToast() == "Enter Home Delivery Charges" }
        assertFalse(activity.isFinishing)
        assertEquals(200, homeDelivery().minAmount)

        // With free delivery ticked, the empty charge no longer blocks Save.
        b.cbFreeHomeDelivery.performClick()
        b.tvSave.performClick()
        awaitUntil("the screen closed") { activity.isFinishing }
        assertEquals(true, homeDelivery().free)
    }
}
