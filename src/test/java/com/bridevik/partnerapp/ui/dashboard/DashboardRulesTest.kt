/*
 * Robolectric tests of the rules the dashboard relies on. They cover switches that send the user
 * elsewhere when store data is missing, notification extras routed to their screens, and the open
 * counts at which the rate-us dialog appears. They also cover the tap-and-earn card's status by
 * time and order count, and the empty and error states of paged lists. A backend is started before
 * each test and stopped after it, and each test logs in itself so it can choose the account.
 * users() and sellers() build fresh repositories for tests that drive view models directly.
 */
package com.bridevik.partnerapp.ui.dashboard

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.dashboard.CardStatus
import com.bridevik.partnerapp.ui.dashboard.popular.PopularProductActivity
import com.bridevik.partnerapp.ui.dashboard.previous.PreviousProductViewModel
import com.bridevik.partnerapp.ui.dashboard.delivery.DeliveryHistoryActivity
import com.bridevik.partnerapp.ui.dashboard.delivery.InProgressDeliveryRequestActivity
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryActivity
import com.bridevik.partnerapp.ui.inventory.InventoryActivity
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import com.bridevik.partnerapp.ui.order.awaitUntil
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import com.bridevik.partnerapp.ui.dashboard.dashboard.DashboardViewModel as TabViewModel

/** The rules the dashboard jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class DashboardRulesTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Each call builds a new repository on the same network stack.
     */
    private fun users() = UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app)
    private fun sellers() = SellerRepository(RestApi(NetworkConnectionInterceptor(app)))

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** A store the stand-in makes on first sign-in: no delivery details, no location. */
    private fun newStoreDashboard(): DashboardActivity {
        logIn(app, server, mobileNumber = "9123456780")
        return openDashboard(app)
    }

    @Test
    fun homeDeliverySwitchWithoutDetailsOpensHomeDelivery() {
        val activity = newStoreDashboard()
        val b = dashboardBinding(activity)
        // Waiting for the store means the switch handler sees loaded store details rather than
        // none.
        awaitUntil("store loaded") { b.viewmodel!!.getStoreDetails().value != null }
        // The switch is marked pressed before the click, as a finger would leave it, then clicked;
        // it has to end unchecked and start HomeDeliveryActivity instead.
        b.sDelivery.isPressed = true
        b.sDelivery.performClick()
        assertFalse(b.sDelivery.isChecked)
        nextStarted(activity, HomeDeliveryActivity::class.java)
    }

    @Test
    fun storeSearchWithoutLocationOpensLocationInEditMode() {
        val activity = newStoreDashboard()
        val search = activity.binding.drawerMenu.sStoreSearch
        awaitUntil("store loaded") { activity.viewModel.storeObject.value != null }
        search.isPressed = true
        search.performClick()
        assertFalse(search.isChecked)
        // LocationActivity must receive editMode and storeSearchable as true and the current
        // Store; the cast fails if the storeObject extra holds another type.
        val intent = nextStarted(activity, LocationActivity::class.java)
        assertTrue(intent.getBooleanExtra("editMode", false))
        assertTrue(intent.getBooleanExtra("storeSearchable", false))
        assertNotNull(intent.getSerializableExtra("storeObject") as Store)
    }

    @Test
    fun notificationsOpenTheirScreenOverTheDashboard() {
        logIn(app, server)
        // Passes the extras through Splash into the dashboard, then reads the first started
        // activity; each read consumes that intent.
        fun opened(type: String, data: String): Intent {
            val dashboard = openDashboard(app, Intent().putExtra("notificationType", type).putExtra("data", data))
            var next: Intent? = null
            awaitUntil("$type screen") { next = shadowOf(dashboard).nextStartedActivity; next != null }
            return next!!
        }
        assertEquals(InventoryActivity::class.java.name, opened("inventory", "").component!!.className)
        // An order notification passes its data through unchanged as the orderId extra.
        assertEquals("654000000000000000000001", opened("order", "654000000000000000000001").getStringExtra("orderId"))
        // delivery orders: by the status the stand-in reports
        val active = opened("delivery-order", "656000000000000000000002")
        assertEquals(InProgressDeliveryRequestActivity::class.java.name, active.component!!.className)
        // The default is 0, so a missing selectedPosition extra fails this check.
        assertEquals(1, active.getIntExtra("selectedPosition", 0))
        // A different delivery order id, with a different reported status, must open the history
        // screen instead.
        assertEquals(DeliveryHistoryActivity::class.java.name, opened("delivery-order", "656000000000000000000004").component!!.className)
    }

    @Test
    fun rateUsShowsOnlyOnTheFourthEighthAndTwelfthOpen() {
        logIn(app, server)
        // Each pair is an open count and whether the dialog must appear: 4 and 12 show it, 5 and
        // 1000 do not.
        for ((count, shown) in listOf(4 to true, 5 to false, 12 to true, 1000 to false)) {
            UserRepository(null, null, app).setOpenCount(count)
            // The previous latest dialog is kept, so a dialog left over from the last iteration is
            // not counted; a match must be a new dialog containing the rating view.
            val before = ShadowAlertDialog.getLatestAlertDialog()
            Robolectric.buildActivity(DashboardActivity::class.java).setup()
            val latest = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("open $count", shown, latest != null && latest !== before &&
                latest.findViewById<View>(com.bridevik.partnerapp.R.id.rAppRating) != null)
        }
    }

    @Test
    fun tapAndEarnCardFollowsTodaysOrdersBeforeEightPm() {
        logIn(app, server)
        // The default time zone is replaced for the test and restored in finally, so later tests
        // keep the original zone.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("IST"))
        try {
            val vm = TabViewModel(users(), sellers())
            // Each case is (orders today, UTC hour) to expected status: 0 orders at 10 is
            // INACTIVE, 3 orders at 10 is ACTIVE, and hours 21 and 20 give READY_FOR_CLAIM with 0
            // or 3 orders.
            for ((case, expected) in listOf((0 to "10") to CardStatus.INACTIVE, (3 to "10") to CardStatus.ACTIVE,
                    (0 to "21") to CardStatus.READY_FOR_CLAIM, (3 to "20") to CardStatus.READY_FOR_CLAIM)) {
                vm.serverDateTime = "2024-05-06T${case.second}:15:00.000Z"
                vm.setCardStatus(case.first)
                // Runs pending main-thread work so a status posted to the LiveData is delivered
                // before it is read.
                ShadowLooper.idleMainLooper()
                assertEquals("$case", expected, vm.tapCardStatus.value)
            }
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun pagedListsReportEmptyAndErrors() {
        logIn(app, server, mobileNumber = "9123456780")
        val previous = PreviousProductViewModel(sellers())
        // Empty observers make both LiveData active, so values that are computed only while
        // observed get produced.
        previous.productList.observeForever { }
        previous.isDataEmpty.observeForever { }
        awaitUntil("empty previous list") { previous.isDataEmpty.value == true }

        // no data connection: the interceptor's error reaches the list's message
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(PopularProductActivity::class.java).setup().get()
        screen.viewModel.messages.observeForever { }
        awaitUntil("error message") { screen.viewModel.messages.value == "Make sure you have an active data connection" }
        // After the error, the progress bar must be hidden, not left spinning.
        assertEquals(View.GONE, screen.findViewById<View>(com.bridevik.partnerapp.R.id.progressBar)!!.visibility)
    }
}
