/*
 * Drives the dashboard's Delivery tab end to end under Robolectric, against a BackendServer that
 * is started for each test and signed into with logIn. Each test opens screens by clicking views
 * and launches every intent the app starts with follow. It uses waitFor to keep idling the main
 * looper until the server's answers show on screen. Results are checked on screen through row and
 * text, and on the server through a SellerRepository that the sellers getter builds anew on each
 * use.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.customers.add.AddMode
import com.bridevik.partnerapp.ui.dashboard.customers.add.MultipleCustomerInviteActivity
import com.bridevik.partnerapp.ui.dashboard.customers.add.SingleCustomerInviteActivity
import com.bridevik.partnerapp.ui.details.ImageViewerActivity
import com.bridevik.partnerapp.ui.details.YouTubePlayerActivity
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Delivery tab's jobs (J22-J25), driven through the app's screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class DeliveryJobsTest {

    /**
     * Assigned in every setUp and stopped in tearDown, so each test talks to its own running
     * server.
     */
    private lateinit var server: BackendServer
    /**
     * This is a getter, not a stored value: each use builds a new repository on the application
     * context, so a read made after the screens have acted asks the server again.
     */
    private val sellers get() = SellerRepository(RestApi(NetworkConnectionInterceptor(app)))

    @Before
    fun setUp() {
        // The server has to be running before logIn, which is handed it.
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Takes the first attached fragment of type F from the activity's support fragment manager and
     * returns its view. requireView throws while that fragment has no view yet, so j23 waits for
     * the active page's view before calling this.
     */
    private inline fun <reified F : Fragment> Activity.page(): View =
        (this as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<F>().first().requireView()

    /**
     * Gives one row per adapter position, each taken through row. The call fails if any position
     * has no laid-out holder within the 1080 by 4000 area that row lays out.
     */
    private fun RecyclerView.rows() = (0 until adapter!!.itemCount).map { row(it) }

    @Test
    fun j22_countsThenNearbyOwnersBecomeALinkedDeliveryOrder() {
        val tab = openDeliveryTab()
        // The three summary counts are compared as text and arrive from the server, so the test
        // keeps idling until all three match.
        waitFor("the counts") {
            tab.text(R.id.tvInProgressCount) == "4" && tab.text(R.id.tvDeliveryPersonCount) == "2" &&
                tab.text(R.id.tvDeliveryHistoryCount) == "1"
        }

        // The locate card must start NearbyPersonActivity; follow checks the intent's class before
        // launching it.
        tab.click(R.id.llLocate)
        val nearby = follow(nextStarted(), NearbyPersonActivity::class.java)
        val list = nearby.findViewById<RecyclerView>(R.id.rvMain)!!
        // Three nearby owners are expected, and once they load the searching layout must be
        // hidden.
        waitFor("the nearby owners") { list.adapter!!.itemCount == 3 }
        assertEquals(View.GONE, nearby.findViewById<View>(R.id.layout_searching)!!.visibility)
        // The first row's distance must read as whole metres, for example 250m from your location.
        assertTrue(list.row(0).text(R.id.tvDistance).matches(Regex("\\d+m from your location")))
        // Tapping an owner's photo only has to start the image viewer; the viewer itself is not
        // launched here.
        list.row(0).findViewById<View>(R.id.ivDeliveryBoyImage)!!.performClick()
        assertEquals(ImageViewerActivity::class.java.name, nextStarted().component!!.className)

        // Select all ticks every row so Continue can proceed. Closing the warning dialog with its
        // close icon still leads on to the link screen.
        nearby.findViewById<CheckBox>(R.id.cbSelectAll)!!.performClick()
        nearby.click(R.id.tvContinue)
        latestDialog().findViewById<View>(R.id.ivClose)!!.performClick()
        // The intent is kept so that the link screen's result can be handed back to the nearby
        // screen under the same request.
        val linkRequest = nextStarted()
        val link = follow(linkRequest, LinkOrderActivity::class.java)
        link.findViewById<EditText>(R.id.etDeliveryCharge)!!.setText("35")
        // Spinner position 2 is the entry that the server later reports as 1-2 Km.
        link.findViewById<Spinner>(R.id.sDistance)!!.setSelection(2)
        // Runs the main looper 100 ms on, so the charge text and the spinner selection, whose
        // callback Android delivers through the looper, are in place before Send is pressed.
        advance(100)
        link.click(R.id.tvSendDeliveryRequest)
        assertTrue(link.isFinishing)
        // Robolectric does not pass a finished activity's result back by itself, so the link
        // screen's code and data are delivered to the nearby screen by hand. That result is what
        // raises the success dialog.
        shadowOf(nearby).receiveResult(linkRequest, shadowOf(link).resultCode, shadowOf(link).resultIntent)

        // The success dialog is recognised by its continue view, which the earlier warning dialog
        // lacks.
        waitFor("the success dialog") { latestDialog().findViewById<View?>(R.id.tv_continue_in_app) != null }
        latestDialog().findViewById<View>(R.id.tv_continue_in_app)!!.performClick()
        assertEquals(InProgressDeliveryRequestActivity::class.java.name, nextStarted().component!!.className)
        // The first pending order on the server must carry the typed charge, the chosen distance
        // and all three selected owners.
        val created = runBlocking { sellers.getPendingDeliveryOrderList() }.data.first()
        assertEquals("35", created.deliveryCharge)
        assertEquals("1-2 Km", created.deliveryDistance)
        assertEquals(3, created.deliveryBoys.size)
    }

    @Test
    fun j23_pendingCountdownAndActiveRequestsChangeStatus() {
        val tab = openDeliveryTab()
        // The request card opens the in-progress screen, whose pager holds the pending page at
        // index 0 and the active page at index 1.
        tab.click(R.id.cvDeliveryRequest)
        val screen = follow(nextStarted(), InProgressDeliveryRequestActivity::class.java)

        val pending = screen.page<PendingRequestFragment>().findViewById<RecyclerView>(R.id.rvMain)!!
        waitFor("the pending request") { pending.adapter!!.itemCount == 1 }
        // One second of looper time lets the pending countdown tick before its text is captured
        // for the checks below.
        advance(1000)
        val timer = pending.row(0).text(R.id.tvTimer)

        screen.findViewById<ViewPager2>(R.id.pager)!!.currentItem = 1
        // page() would throw until the active fragment has a view, so the test waits for one
        // first.
        waitFor("the active page") { screen.supportFragmentManager.fragments.any { it is ActiveRequestFragment && it.view != null } }
        val active = screen.page<ActiveRequestFragment>().findViewById<RecyclerView>(R.id.rvMain)!!
        val tabs = screen.findViewById<TabLayout>(R.id.tab_layout)!!
        // The second tab's title carries the active count, so it must read 3 once the three active
        // requests have loaded.
        waitFor("the active requests") { active.adapter!!.itemCount == 3 && tabs.getTabAt(1)!!.text == "Active Requests (3)" }
        // Three more seconds pass while the pending page is off screen, and its row must still
        // show the text captured earlier.
        advance(3000)
        assertEquals("the hidden page's countdown stopped", timer, pending.row(0).text(R.id.tvTimer))

        // Finds the single visible accept button with this label among all active rows; single
        // fails the test if no row, or more than one, shows it.
        fun button(label: String) = active.rows().map { it.findViewById<android.widget.TextView>(R.id.tvAccept)!! }
            .single { it.visibility == View.VISIBLE && it.text == label }
        button("Mark Out For Delivery").performClick()
        // The first status change is done once no row shows a visible Mark Out For Delivery
        // button.
        waitFor("out for delivery") { active.rows().none { it.text(R.id.tvAccept) == "Mark Out For Delivery" && it.findViewById<View>(R.id.tvAccept)!!.visibility == View.VISIBLE } }
        button("Mark Paid & Delivered").performClick()
        // Paying an order removes it from the active list, and the tab count drops from 3 to 2.
        waitFor("paid and complete") { active.adapter!!.itemCount == 2 && tabs.getTabAt(1)!!.text == "Active Requests (2)" }
        // Both orders the server still lists must now be out for delivery.
        val statuses = runBlocking { sellers.getDeliveryOrderList() }.data.map { it.statusSlug }
        assertEquals(listOf("outForDelivery", "outForDelivery"), statuses)

        // installWhatsapp runs before either contact button. The call button is checked only for a
        // dial action, and the WhatsApp button for a chat link with its phone prefix.
        installWhatsapp()
        active.row(0).findViewById<View>(R.id.llCall)!!.performClick()
        assertEquals(Intent.ACTION_DIAL, nextStarted().action)
        active.row(0).findViewById<View>(R.id.llWhatsapp)!!.performClick()
        assertTrue(nextStarted().dataString!!.startsWith("http://api.whatsapp.com/send?phone=+91"))

        // The pending request created 5 minutes ago counts down from its 15 minutes.
        assertTrue(timer, timer.matches(Regex("[89] : \\d+ sec")))
    }

    @Test
    fun j24_historyListsPaidDeliveriesWithCallAndWhatsapp() {
        val tab = openDeliveryTab()
        // The history card opens the history screen, whose single row is a paid order showing its
        // delivery person's full name.
        tab.click(R.id.cvDeliveryHistory)
        val history = follow(nextStarted(), DeliveryHistoryActivity::class.java)
        val list = history.findViewById<RecyclerView>(R.id.rvDeliveryHistory)!!
        waitFor("the history") { list.adapter!!.itemCount == 1 }
        assertEquals("Paid & Complete", list.row(0).text(R.id.tvOrderStatus))
        assertEquals("Suresh Kumar", list.row(0).text(R.id.tvDeliveryBoyName))

        // Calling uses a tel: URI with the bare number, while the WhatsApp link only has to
        // contain that number somewhere.
        list.row(0).findViewById<View>(R.id.llCall)!!.performClick()
        assertEquals("tel:9900000001", nextStarted().dataString)
        installWhatsapp()
        list.row(0).findViewById<View>(R.id.llWhatsapp)!!.performClick()
        assertTrue(nextStarted().dataString!!.contains("9900000001"))
    }

    @Test
    fun j25_connectedOwnersRemindAddEditDeleteAndLinks() {
        val tab = openDeliveryTab()
        // The manage card and the how-it-works button are checked only through the intents they
        // start. The video intent carries the delivery video string resource under videoId.
        tab.click(R.id.cvManageHomeDelivery)
        assertEquals(HomeDeliveryActivity::class.java.name, nextStarted().component!!.className)
        tab.click(R.id.bHowItWorks)
        val video = nextStarted()
        assertEquals(YouTubePlayerActivity::class.java.name, video.component!!.className)
        assertEquals(app.getString(R.string.video_delivery), video.getStringExtra("videoId"))

        tab.click(R.id.cvDeliveryPerson)
        val owners = follow(nextStarted(), ConnectedDeliveryPersonActivity::class.java)
        val list = owners.findViewById<RecyclerView>(R.id.rvDeliveryPerson)!!
        // Two delivery owners are listed: one connected with its minimum charge shown, and one
        // still pending.
        waitFor("the delivery owners") { list.adapter!!.itemCount == 2 }
        val suresh = list.rows().single { it.text(R.id.tvName) == "Suresh" }
        assertEquals("Connected", suresh.text(R.id.tvStatus))
        assertTrue(suresh.text(R.id.tvMinCharge).startsWith("Minimum Delivery Charges :₹30"))
        val manoj = list.rows().single { it.text(R.id.tvName) == "Manoj Yadav" }
        assertEquals("Pending", manoj.text(R.id.tvStatus))

        installWhatsapp()
        // Remind, on the pending owner, opens a WhatsApp chat whose URL carries the owner's number
        // and a greeting.
        manoj.findViewById<View>(R.id.bRemind)!!.performClick()
        val chat = nextStarted()
        assertTrue(chat.dataString!!.startsWith("http://api.whatsapp.com/send?phone=+919900000002&text=Hi%20Manoj"))

        // Adding and editing both reuse the customer invite screens in DELIVERY_BOY mode: the
        // multiple-invite screen for adding and the single one for editing.
        owners.click(R.id.tvAddDeliveryPerson)
        val add = nextStarted()
        assertEquals(MultipleCustomerInviteActivity::class.java.name, add.component!!.className)
        assertEquals(AddMode.DELIVERY_BOY, add.getSerializableExtra("mode"))

        // Opens a row's menu and taps one of its items. The looper is idled after the first click
        // so that the bottom sheet, found by its PFRAG tag, exists before its dialog is searched.
        // It is idled again after the item click so that the item's work has run.
        fun menuItem(row: View, item: Int) {
            row.findViewById<View>(R.id.ivMenu)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = owners.supportFragmentManager.findFragmentByTag("PFRAG") as DialogFragment
            sheet.dialog!!.findViewById<View>(item)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Rows are found by name each time rather than by position.
        menuItem(list.rows().single { it.text(R.id.tvName) == "Suresh" }, R.id.tvEdit)
        val edit = nextStarted()
        assertEquals(SingleCustomerInviteActivity::class.java.name, edit.component!!.className)
        assertEquals(AddMode.DELIVERY_BOY, edit.getSerializableExtra("mode"))

        menuItem(list.rows().single { it.text(R.id.tvName) == "Suresh" }, R.id.tvDelete)
        // Deleting takes the owner out of the list on the same screen, leaving only the pending
        // owner.
        waitFor("the list without Suresh") { list.adapter!!.itemCount == 1 }
        assertEquals("Manoj Yadav", list.row(0).text(R.id.tvName))
    }
}
