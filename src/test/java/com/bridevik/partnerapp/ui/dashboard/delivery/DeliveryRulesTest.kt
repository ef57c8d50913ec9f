/*
 * Checks the delivery screens' guard rules and failure paths under Robolectric, launching each
 * screen directly rather than through the dashboard. A fresh BackendServer is started per test,
 * and tests sign in only where their screen needs a session. Some tests first stop the server or
 * remove the active network. The last test binds PendingRequestAdapter holders by hand to orders
 * made by pendingOrder, so its countdowns are driven only with advance.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Location
import com.bridevik.partnerapp.data.network.response.DeliveryBoy
import com.bridevik.partnerapp.data.network.response.DeliveryOrder
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.PendingRequestActions
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.PendingRequestAdapter
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeliveryRulesTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun withoutAStoreLocationTheNearbyScreenOffersSelectLocation() {
        // With this mobile number, the nearby screen shows the select-location dialog instead of a
        // list.
        logIn(app, server, mobileNumber = "9123456780")
        launch(NearbyPersonActivity::class.java)
        waitFor("the location dialog") { ShadowAlertDialog.getLatestDialog()?.isShowing == true }
        val dialog = latestDialog()
        assertEquals("Select location to see Delivery Owners", dialog.findViewById<TextView>(R.id.tvMessage)!!.text)
        // The dialog's action opens LocationActivity straight into its picker through the
        // openLocationPicker extra.
        dialog.findViewById<View>(R.id.tvAction)!!.performClick()
        val picker = nextStarted()
        assertEquals(LocationActivity::class.java.name, picker.component!!.className)
        assertTrue(picker.getBooleanExtra("openLocationPicker", false))
    }

    @Test
    fun offlineTheNearbyScreenStopsSearchingAndSaysWhy() {
        logIn(app, server)
        // Setting a null active network makes the connectivity manager report no connection before
        // the screen starts loading.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val nearby = launch(NearbyPersonActivity::class.java)
        waitFor("the load error") { ShadowToast.getTextOfLatestToast() == "Make sure you have an active data connection" }
        // After the failed load, the searching layout is hidden and the placeholder is shown in
        // its place.
        assertEquals(View.GONE, nearby.findViewById<View>(R.id.layout_searching)!!.visibility)
        assertEquals(View.VISIBLE, nearby.findViewById<View>(R.id.placeholder)!!.visibility)
    }

    @Test
    fun withTheServerDownTheRequestListsStopLoading() {
        logIn(app, server)
        // The server is stopped after logIn, so the session exists but the request lists cannot
        // load.
        server.stop()
        val screen = launch(InProgressDeliveryRequestActivity::class.java)
        val pending = screen.supportFragmentManager.fragments.filterIsInstance<PendingRequestFragment>().first().requireView()
        // A hidden progress bar marks the pending page's failed load as handled.
        waitFor("the pending list's error") { pending.findViewById<View>(R.id.progressBar)!!.visibility == View.GONE }
    }

    @Test
    fun continueNeedsASelectionAndDontShowAgainSkipsTheWarning() {
        logIn(app, server)
        val nearby = launch(NearbyPersonActivity::class.java)
        val list = nearby.findViewById<RecyclerView>(R.id.rvMain)!!
        waitFor("the nearby owners") { list.adapter!!.itemCount == 3 }
        // With nothing ticked, Continue only toasts.
        nearby.click(R.id.tvContinue)
        assertEquals("Select Delivery Owner to continue", ShadowToast.getTextOfLatestToast())

        val selectAll = nearby.findViewById<CheckBox>(R.id.cbSelectAll)!!
        // Each box is clicked while marked pressed, as a touch would leave it. Select all becomes
        // checked only at the last of the three rows, where i is 2.
        for (i in 0 until 3) {
            val box = list.row(i).findViewById<CheckBox>(R.id.cbDeliveryPerson)!!
            box.isPressed = true
            box.performClick()
            box.isPressed = false
            assertEquals("select all follows the rows", i == 2, selectAll.isChecked)
        }
        // Unticking one row of a full selection unticks select all and keeps the other rows.
        list.row(0).findViewById<CheckBox>(R.id.cbDeliveryPerson)!!.apply { isPressed = true; performClick(); isPressed = false }
        assertFalse(selectAll.isChecked)
        // The adapter's selection still holds the two rows that stay ticked.
        assertEquals(2, (list.adapter as NearbyPersonListAdapter).getSelectedDeliveryBoys().size)

        nearby.click(R.id.tvContinue)
        val warning = latestDialog()
        // Ticking don't show again before closing the warning makes the next Continue go straight
        // to LinkOrderActivity. assertSame then proves that no newer dialog was created.
        warning.findViewById<CheckBox>(R.id.cdDontShow)!!.performClick()
        warning.findViewById<View>(R.id.ivClose)!!.performClick()
        assertEquals(LinkOrderActivity::class.java.name, nextStarted().component!!.className)
        nearby.click(R.id.tvContinue)
        assertEquals(LinkOrderActivity::class.java.name, nextStarted().component!!.className)
        assertSame("no second warning", warning, latestDialog())
    }

    @Test
    fun linkOrderNeedsAChargeAndADistance() {
        // No login is needed, because the link screen checks its fields first: the charge, then
        // the distance. It stays open while either is missing.
        val link = launch(LinkOrderActivity::class.java)
        link.click(R.id.tvSendDeliveryRequest)
        assertEquals("Enter Delivery Charge", ShadowToast.getTextOfLatestToast())
        link.findViewById<EditText>(R.id.etDeliveryCharge)!!.setText("40")
        // Lets the typed charge settle on the looper before the second press.
        advance(100)
        link.click(R.id.tvSendDeliveryRequest)
        assertEquals("Select Delivery Distance", ShadowToast.getTextOfLatestToast())
        assertFalse(link.isFinishing)
    }

    /**
     * Builds a pending order created createdAgoMillis in the past, with one delivery person who is
     * also the order's only candidate.
     */
    private fun pendingOrder(createdAgoMillis: Long): DeliveryOrder {
        // The app reads server times as IST wall-clock time.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        // The Z in the pattern is quoted, so it is written as a plain letter. The time written is
        // the IST wall-clock time, with no offset attached.
        format.timeZone = TimeZone.getTimeZone("IST")
        val created = format.format(Date(System.currentTimeMillis() - createdAgoMillis))
        val boy = DeliveryBoy("b1", "Suresh", 30.0, "Bike", "", "9900000001", Location(mutableListOf(77.6, 12.97), "Point"), arrayListOf())
        return DeliveryOrder("Pending", "pending", "F5A623", "o1", "30", "1-2 Km", created, 15.0, boy, created, arrayListOf(boy))
    }

    @Test
    fun aCountdownRefreshesOnceWhenItRunsOutButAnAlreadyExpiredRequestDoesNot() {
        // Counts the adapter's calls asking its listener to reload the list.
        var refreshes = 0
        val adapter = PendingRequestAdapter()
        adapter.listener = object : PendingRequestActions {
            override fun refreshList() { refreshes++ }
        }
        // Two orders: the first was created 15 minutes less 2.5 s ago, so about 2.5 s of its
        // window remain. The second was created 20 minutes ago and is already past its window.
        adapter.setDataSet(arrayListOf(pendingOrder(15 * 60_000L - 2_500), pendingOrder(20 * 60_000L)))
        val parent = FrameLayout(app)
        // The holders are created and bound by hand on a bare FrameLayout, with no RecyclerView,
        // so only the adapter's own timers run.
        val live = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }
        val expired = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 1) }
        // Idling runs the first tick of each bound countdown.
        shadowOf(Looper.getMainLooper()).idle()

        // An order already past its window shows Expired at once and does not ask for a refresh.
        assertEquals("Expired", expired.itemView.text(R.id.tvTimer))
        assertEquals(0, refreshes)
        assertTrue(live.itemView.text(R.id.tvTimer).matches(Regex("0 : [0-2] sec")))
        // After 3 s the 2.5 s left have run out, so the live row turns Expired and the listener is
        // called exactly once.
        advance(3_000)
        assertEquals("Expired", live.itemView.text(R.id.tvTimer))
        assertEquals(1, refreshes)

        // Rebinding the same holder to an order created just now restarts its countdown, so 1 s
        // later it reads 14 minutes and some seconds.
        adapter.setDataSet(arrayListOf(pendingOrder(0)))
        adapter.onBindViewHolder(live, 0)
        advance(1_000)
        val shown = live.itemView.text(R.id.tvTimer)
        assertTrue(shown, shown.matches(Regex("14 : \\d+ sec")))
        // Replacing the data with an empty list must stop the timer of the holder still on screen,
        // so its text is unchanged 5 s later.
        adapter.setDataSet(arrayListOf())
        advance(5_000)
        assertEquals("a replaced list stops the old timers", shown, live.itemView.text(R.id.tvTimer))
    }
}
