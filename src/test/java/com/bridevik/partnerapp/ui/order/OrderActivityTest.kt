/*
 * Exercises OrderActivity, its item adapter and OrderViewModel's charge checks against a fresh
 * backend with seeded orders named by PLACED, VIEWED and CONFIRMED. Each test opens the screen
 * with an orderId extra and waits for the items to load. It then acts through the UI and reads the
 * server's copy back with order, which blocks on getOrderById. Status changes that reload the
 * screen are followed with reopened. Rows and the charges dialog are read only once awaitUntil
 * sees them, since both appear after IO and layout work.
 */
package com.bridevik.partnerapp.ui.order

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.HomeDelivery
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Built on first use; order and the tests that change orders directly share it.
     */
    private val sellers by lazy { SellerRepository(RestApi(NetworkConnectionInterceptor(app))) }

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Waits for at least one item, so later row lookups and clicks act on loaded data.
     */
    private fun open(intent: Intent): OrderActivity {
        val activity = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
        awaitUntil("the order's items") { activity.binding.rvOrderItems.adapter!!.itemCount > 0 }
        return activity
    }

    private fun open(orderId: String) = open(Intent(app, OrderActivity::class.java).putExtra("orderId", orderId))

    /** The order as the stand-in holds it now. */
    private fun order(id: String): Order = runBlocking { sellers.getOrderById(id).data }

    private fun row(activity: OrderActivity, position: Int): View {
        // layOut runs in every round because the adapter may fill after an earlier pass, and no
        // view holder exists until a layout places it.
        awaitUntil("row $position") { activity.binding.rvOrderItems.layOut().findViewHolderForAdapterPosition(position) != null }
        return activity.binding.rvOrderItems.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun chargesDialog(): Dialog {
        awaitUntil("the charges dialog") {
            // Dialogs without etPayableAmount, such as an earlier one, are passed over until the
            // charges dialog is showing.
            ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.etPayableAmount) != null } == true
        }
        return ShadowDialog.getLatestDialog()
    }

    /** The screen the app opened in place of [activity] (reloadActivity), opened the same way. */
    private fun reopened(activity: OrderActivity): OrderActivity {
        awaitUntil("the screen to reload") { activity.isFinishing }
        // The finished screen's next started intent is taken as its replacement and opened, so the
        // new instance reloads from the server.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        return open(next)
    }

    @Test
    fun acceptsANewOrder() {
        val activity = open(PLACED)
        val b = activity.binding
        assertEquals("Priya Nair", b.tvCustomerName.text.toString())
        assertEquals(View.VISIBLE, b.llNewOrderActions.visibility)
        assertEquals(ContextCompat.getColor(app, R.color.color_available), b.layoutOrderHistory.tvPlaced.currentTextColor)
        // Opening a placed order is enough for the server to move it to viewed.
        awaitUntil("the order marked viewed") { order(PLACED).statusSlug == "viewed" }

        row(activity, 0).findViewById<View>(R.id.tvAvailable)!!.performClick()
        awaitUntil("item 1 available") { order(PLACED).cartSnapshot.items[0].available == 1 }
        row(activity, 1).findViewById<View>(R.id.tvNotAvailable)!!.performClick()
        awaitUntil("the not-available sheet") { activity.supportFragmentManager.findFragmentByTag("NAFRAG")?.view != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("NAFRAG")!!
        // Choosing to send a replacement stores available 0 and sendingReplacement true for that
        // item on the server.
        sheet.requireView().findViewById<View>(R.id.tvSendReplacement)!!.performClick()
        awaitUntil("item 2 not available, replaced") {
            row(activity, 1).findViewById<TextView>(R.id.tvSendingReplacement)!!.text == "Sending Suitable Replacement"
        }
        assertEquals(0, order(PLACED).cartSnapshot.items[1].available)
        assertTrue(order(PLACED).cartSnapshot.items[1].sendingReplacement)

        b.tvBSubmit.performClick()
        val dialog = chargesDialog()
        // Before any value is typed, the dialog shows the lower charge, 20, and the store's UPI
        // id.
        assertEquals("20", dialog.findViewById<EditText>(R.id.etDeliveryCharges)!!.text.toString())
        assertEquals("sharmastore@okaxis", dialog.findViewById<TextView>(R.id.tvUpiId)!!.text.toString())
        dialog.findViewById<EditText>(R.id.etMrp)!!.setText("250")
        dialog.findViewById<EditText>(R.id.etPayableAmount)!!.setText("230")
        // From the minimum order value (200) on, the store's other charge applies.
        assertEquals("40", dialog.findViewById<EditText>(R.id.etDeliveryCharges)!!.text.toString())
        // Accepting without the UPI id ticked still confirms the order.
        dialog.findViewById<CheckBox>(R.id.cbUpi)!!.isChecked = false
        dialog.findViewById<View>(R.id.tvAccept)!!.performClick()

        awaitUntil("the order confirmed") { order(PLACED).statusSlug == "confirmed" }
        val confirmed = order(PLACED)
        // The server returns these values as strings: MRP 250, final price 230, delivery 40.
        assertEquals(listOf("250", "230", "40"), listOf(confirmed.mrp, confirmed.finalPrice, confirmed.deliveryCharge))
        val again = reopened(activity)
        assertEquals(View.GONE, again.binding.llNewOrderActions.visibility)
        assertEquals(View.VISIBLE, again.binding.tvOutForDelivery.visibility)
        // The reopened screen shows 230 + 40 = 270, the final price plus the delivery charge.
        assertEquals("₹270.0", again.binding.tvTotalPayable.text.toString())
        // The final price shows whenever it is set, whether or not an MRP is.
        assertEquals("+₹230", Gson().fromJson("""{"mrp":"","finalPrice":"230"}""", Order::class.java).getFinalMrpRupee())
    }

    @Test
    fun aClosedOrderShowsEachItemsOwnAvailability() {
        // Binds the adapter without the activity, using copies of the placed order's seeded items.
        val items = order(PLACED).cartSnapshot.items
        val adapter = OrderItemAdapter()
        // In status rejected, one item has available 0 and one has null. A single view holder is
        // bound twice, so the checks read what the second bind left.
        adapter.setDataSet(arrayListOf(items[0].copy(available = 0), items[1].copy(available = null)), "rejected")
        val row = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(row, 0)
        adapter.onBindViewHolder(row, 1)
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.tvAvailableStatus)!!.visibility)
        assertEquals(View.GONE, row.itemView.findViewById<View>(R.id.tvSendingReplacement)!!.visibility)
    }

    @Test
    fun acceptNeedsEveryItemMarked() {
        val activity = open(VIEWED)
        activity.binding.tvBSubmit.performClick()
        // Waits for any toast and then checks its text; the charges dialog must not be showing.
        awaitUntil("the toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Please mark \u201cAvailable\u201d or \u201cNot Available\u201d to accept the order",
            ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun chargesAreCheckedBeforeAccepting() {
        // Only validateChargesData and getMessages are called, so this test makes no request.
        val vm = OrderViewModel(sellers, UserRepository(null, null, app))
        val said = mutableListOf<String>()
        vm.getMessages().observeForever { said.add(it) }
        // Idling after each call delivers the posted message to the observer, keeping said in the
        // order of the calls.
        fun check(mrp: String, delivery: String, payable: String): Boolean =
            vm.validateChargesData(mrp, delivery, payable).also { ShadowLooper.idleMainLooper() }

        // Each refusal adds one message: missing delivery, missing payable, a trailing dot in MRP,
        // a trailing dot in the charge, and a payable of 120 above an MRP of 100.
        assertFalse(check("100", "", "50"))
        assertFalse(check("100", "20", ""))
        assertFalse(check("100.", "20", "50"))
        assertFalse(check("100", "20.", "50"))
        assertFalse(check("100", "20", "120"))
        assertEquals(listOf("Enter Delivery Charges", "Enter Payable Amount", "Invalid MRP",
            "Invalid Delivery Charge", "Payable amount can not be greater them MRP"), said)
        // A payable equal to the MRP passes. With an MRP of 0, a payable of 120 also passes, so a
        // zero MRP sets no cap here.
        assertTrue(check("100", "20", "100"))
        assertTrue(check("0", "0", "120"))
    }

    @Test
    fun deliveryChargesButtonReopensTheDialogWithTheNewCharge() {
        // Marks every item available on the server first, so Submit opens the charges dialog
        // instead of the toast.
        runBlocking {
            for (item in sellers.getOrderById(VIEWED).data.cartSnapshot.items)
                sellers.setItemAvailability(VIEWED, item._id, JsonObject().apply { addProperty("available", 1) })
        }
        val activity = open(VIEWED)
        activity.binding.tvBSubmit.performClick()
        chargesDialog().findViewById<View>(R.id.bDeliveryCharges)!!.performClick()
        // Keeps the request so that receiveResult can hand a result back to this activity.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(HomeDeliveryActivity::class.java.name, started.intent.component!!.className)

        // What the settings screen saves, then its return.
        runBlocking {
            UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app)
                .patchSellerData(StoreRequestModel().apply {
                    // Changes only the lower charge from 20 to 25, so the reopened dialog can be
                    // told apart from the first.
                    homeDelivery = HomeDelivery(true, false, 200, 25, 40, 3)
                })
        }
        // Even a cancelled result brings the dialog back with the charge read again from the
        // server.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        awaitUntil("the dialog with the new charge") {
            ShadowDialog.getLatestDialog()?.findViewById<EditText>(R.id.etDeliveryCharges)?.text?.toString() == "25"
        }
    }

    @Test
    fun rejectDeclinesTheOrder() {
        val activity = open(VIEWED)
        activity.binding.tvReject.performClick()
        // No leaves the order viewed without any request; Yes then declines it and finishes the
        // screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvNo)!!.performClick()
        assertEquals("viewed", order(VIEWED).statusSlug)

        activity.binding.tvReject.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvYes)!!.performClick()
        awaitUntil("the order declined") { order(VIEWED).statusSlug == "declined" }
        awaitUntil("the screen closed") { activity.isFinishing }
    }

    @Test
    fun confirmedOrderGoesOutForDeliveryThenCompletes() {
        val activity = open(CONFIRMED)
        assertEquals(View.GONE, activity.binding.llNewOrderActions.visibility)
        // Complete stays hidden until the order is out for delivery.
        assertEquals(View.GONE, activity.binding.tvComplete.visibility)
        activity.binding.tvOutForDelivery.performClick()
        awaitUntil("out for delivery") { order(CONFIRMED).statusSlug == "outForDelivery" }

        // Going out for delivery reloads the screen; the new instance colours that history step
        // and shows Complete.
        val next = reopened(activity)
        assertEquals(ContextCompat.getColor(app, R.color.color_available),
            next.binding.layoutOrderHistory.tvOutForDv.currentTextColor)
        assertEquals(View.VISIBLE, next.binding.tvComplete.visibility)
        next.binding.tvComplete.performClick()
        awaitUntil("completed") { order(CONFIRMED).statusSlug == "completed" }
    }

    @Test
    fun callIconDialsTheCustomer() {
        val activity = open(CONFIRMED)
        activity.binding.ivCall.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        // ACTION_DIAL opens the dialer with the customer's number filled in rather than placing
        // the call.
        assertEquals("tel:9845000003", dial.data.toString())
    }

    companion object {
        /**
         * Ids of seeded orders, each named after the state it starts in; tests that change an
         * order's state rely on a fresh server per test.
         */
        const val PLACED = "654000000000000000000001"
        const val VIEWED = "654000000000000000000002"
        const val CONFIRMED = "654000000000000000000003"
    }
}
