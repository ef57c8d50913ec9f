/*
 * Drives the dashboard activity under Robolectric against a BackendServer that is started fresh
 * for each test and signed into through the app's own repositories. Each test opens the dashboard,
 * clicks its views and checks which screen starts next. It polls with awaitUntil wherever the
 * screen fills in asynchronously. Expected values are fetched from the same server through newly
 * built repositories, so the checks compare the screen with live server data rather than fixed
 * numbers. The server must start, then logIn must run, before any screen opens, and the server is
 * stopped after every test.
 */
package com.bridevik.partnerapp.ui.dashboard

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.UPI
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.dashboard.CardStatus
import com.bridevik.partnerapp.ui.dashboard.faq.CommissionFaqActivity
import com.bridevik.partnerapp.ui.dashboard.faq.FaqActivity
import com.bridevik.partnerapp.ui.dashboard.feedback.FeedbackActivity
import com.bridevik.partnerapp.ui.dashboard.notavailable.NotAvailableActivity
import com.bridevik.partnerapp.ui.dashboard.popular.PopularProductActivity
import com.bridevik.partnerapp.ui.dashboard.previous.PreviousProductActivity
import com.bridevik.partnerapp.ui.details.ProfileActivity
import com.bridevik.partnerapp.ui.details.VideoListingActivity
import com.bridevik.partnerapp.ui.details.payment.UpiActivity
import com.bridevik.partnerapp.ui.details.upi.UpiListingActivity
import com.bridevik.partnerapp.ui.inventory.InventoryActivity
import com.bridevik.partnerapp.ui.login.LoginActivity
import com.bridevik.partnerapp.ui.order.OrderActivity
import com.bridevik.partnerapp.ui.order.awaitUntil
import com.bridevik.partnerapp.ui.tapandearn.TapAndEarnActivity
import com.bridevik.partnerapp.util.NoResponseBodyException
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowToast

/** J7-J10 and J16: the dashboard as Splash opens it for a logged-in, onboarded shop owner. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobsTest {

    /**
     * Assigned in setUp before each test and stopped in tearDown, so no test sees another test's
     * server.
     */
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * These are custom getters: each use builds a new repository and RestApi, so nothing is cached
     * between reads.
     */
    private val users get() = UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app)
    private val sellers get() = SellerRepository(RestApi(NetworkConnectionInterceptor(app)))

    @Before
    fun setUp() {
        server = startBackend()
        // Needs the server running because it signs in against it. It runs before every test, so
        // each test starts logged in and onboarded.
        logIn(app, server)
    }

    /**
     * JUnit runs this even when a test fails, so the server never outlives its test.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * Refetches the store on every call, so it can be polled until a patch shows up on the server.
     */
    private fun store() = runBlocking { users.getSellerDetails().data }

    /**
     * Robolectric's most recently shown alert dialog. The !! fails the test at once if no dialog
     * was shown.
     */
    private fun latestDialog() = ShadowAlertDialog.getLatestAlertDialog()!!

    @Test
    fun j7DashboardTabShowsStatsOrdersDeliveryAndTiles() {
        // opened while offline, the tiles keep their loading dots; back online, the next resume
        // brings the stand-in's counts
        val network = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // Kept before going offline so that the same network can be restored later.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        // The block clears the active network, so the first loads see no connection.
        val controller = openDashboardController(app) { network.setActiveNetworkInfo(null) }
        val activity = controller.get()
        assertNotNull(activity.supportActionBar)
        val b = dashboardBinding(activity)
        // While offline, the first tile still shows its dots and its count stays hidden.
        assertEquals(View.VISIBLE, b.progressBarTile1.visibility)
        assertEquals(View.GONE, b.tvCountPopular.visibility)
        assertEquals("(0 Customers)", activity.binding.drawerMenu.tvCustomersCount.text.toString())
        network.setActiveNetworkInfo(online)
        controller.pause().resume()
        // Fetched directly after the resume, from the same server, to give the expected numbers.
        val stats = runBlocking { sellers.getDasBoardStats().data }
        // Polls until the first count appears, because the counts arrive asynchronously.
        awaitUntil("stats") { b.tvCountPopular.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.progressBarTile5.visibility)
        // Both lists must keep the same order so that each stat pairs with its tile. The string
        // templates turn the numbers into text as the text views show them.
        assertEquals(
            listOf(stats.mostPopular, stats.previouslyOrderedProducts, stats.notifyAvailability, stats.feedback, stats.inventoryCount).map { "$it" },
            listOf(b.tvCountPopular, b.tvCountPrevious, b.tvCountNotAvailable, b.tvCountFeedback, b.tvCountInventory).map { it.text.toString() })

        // active orders (at most 5); a tap opens the order
        val expected = runBlocking { sellers.getActiveOrders(0, 5).data }
        val list: RecyclerView = b.rvOrdersDashboard
        // A non-null view holder means row 0 is bound and laid out, so it can be clicked.
        awaitUntil("active orders") { list.adapter!!.itemCount == expected.size && list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The opened order must be the first active one, matched by the orderId extra.
        assertEquals(expected[0]._id, nextStarted(activity, OrderActivity::class.java).getStringExtra("orderId"))

        // the Tap & Earn card follows today's count and the server hour
        val card = b.viewmodel!!.getCardStatus()
        // Waits for the status to load. A value outside the three keys below yields null, which
        // fails the check.
        awaitUntil("card status") { card.value != null }
        val image = mapOf(CardStatus.INACTIVE to R.drawable.image_tap_and_earn_default, CardStatus.ACTIVE to R.drawable.image_tap_and_earn_active,
            CardStatus.READY_FOR_CLAIM to R.drawable.image_tap_and_earn_claim)[card.value]
        // createdFromResId tells which drawable resource the image view was given.
        assertEquals(image, shadowOf(b.ivTapAndEarn.drawable).createdFromResId)

        // Home Delivery switch: the store has delivery details, so it is patched and the label follows
        awaitUntil("delivery label") { textOf(b.root).contains("Home Delivery On") && b.sDelivery.isChecked }
        // The switch is set pressed, as a touch would leave it, before the click. The store-search
        // switch further down is driven the same way.
        b.sDelivery.isPressed = true
        b.sDelivery.performClick()
        // Polls the server. A missing homeDelivery keeps the wait going rather than letting it
        // pass.
        awaitUntil("store patched") { store().homeDelivery?.available == false }
        awaitUntil("label Off") { textOf(b.root).contains("Home Delivery Off") }

        // the tiles
        val tiles = listOf(b.rlPopular to PopularProductActivity::class.java, b.rlFrequent to PreviousProductActivity::class.java,
            b.rlUserFeedback to FeedbackActivity::class.java, b.rlNotAvailable to NotAvailableActivity::class.java,
            b.rlInventory to InventoryActivity::class.java, b.ivTapAndEarn to TapAndEarnActivity::class.java,
            b.ivCommission to CommissionFaqActivity::class.java)
        // Each click is checked right after it, so the screen each tile started is verified before
        // the next tile is clicked.
        for ((tile, screen) in tiles) {
            tile.performClick()
            nextStarted(activity, screen)
        }

        // the bottom navigation moves between the graph's four destinations
        val nav = activity.findNavController(R.id.nav_host_fragment)
        for (id in listOf(R.id.navigation_orders, R.id.navigation_customers, R.id.navigation_delivery, R.id.navigation_dashboard)) {
            activity.binding.appbarDashboard.navViewBottom.selectedItemId = id
            // Setting selectedItemId acts like a tap on that item. Each destination is awaited
            // before the next one is selected.
            awaitUntil("destination $id") { nav.currentDestination?.id == id }
        }
    }

    @Test
    fun j8DrawerHeaderItemsSearchSwitchAndLogout() {
        val activity = openDashboard(app)
        val menu = activity.binding.drawerMenu
        // The count call answers with no body and carries the count in the exception message. The
        // result is null if no exception is thrown.
        val customers = runBlocking { try { users.getCustomerCount(); null } catch (e: NoResponseBodyException) { e.message } }
        awaitUntil("header") { menu.tvSellerName.text.toString() == "Sharma General Store" }
        assertEquals("9876543210", menu.tvMobileNumber.text.toString())
        // The expected text is built from that count; for example, 7 customers gives "(7
        // Customers)".
        awaitUntil("customer count") { menu.tvCustomersCount.text.toString() == "($customers Customers)" }
        // The signed-in store starts with store search on.
        assertTrue(menu.sStoreSearch.isChecked)

        // store-search switch with a valid location: store patched and toast
        menu.sStoreSearch.isPressed = true
        menu.sStoreSearch.performClick()
        // The toast is awaited first, so the store is read only after the switch has taken effect.
        awaitUntil("toast") { ShadowToast.getTextOfLatestToast() == "Your store will not be visible in your locality in search" }
        assertFalse(store().searchable)

        // info dialog and its close button
        menu.ivInfoStoreSearch.performClick()
        val info = latestDialog()
        assertTrue(info.isShowing)
        // Closing through the dialog's own button must dismiss it.
        info.findViewById<View>(R.id.tvCloseDialog)!!.performClick()
        assertFalse(info.isShowing)

        // items
        val screens = listOf(menu.rlProfile to ProfileActivity::class.java, menu.tvFaqs to FaqActivity::class.java,
            menu.tvHowItWorks to VideoListingActivity::class.java, menu.tvUpiId to UpiListingActivity::class.java)
        for ((item, screen) in screens) {
            item.performClick()
            nextStarted(activity, screen)
        }
        // Rate Us links to this app's own store page; the other two link to fixed packages.
        for ((item, pkg) in listOf(menu.tvRateUs to app.packageName, menu.tvCustomerApp to "com.bridevik", menu.tvDeliveryApp to "com.bridevik.delivery")) {
            item.performClick()
            assertEquals("market://details?id=$pkg", shadowOf(activity).nextStartedActivity.dataString)
        }
        // Looked up by id on the drawer root rather than through the binding.
        menu.root.findViewById<View>(R.id.tvMyUpiId)!!.performClick()
        // The UPI screen must receive the store's saved UPI entry as a serializable extra.
        assertEquals("sharmastore@okaxis", (nextStarted(activity, UpiActivity::class.java).getSerializableExtra("upiDetails") as UPI).id)
        menu.tvShareApp.performClick()
        // Share App only has to start a send intent; its content is not checked.
        assertEquals(Intent.ACTION_SEND, shadowOf(activity).nextStartedActivity.action)

        // invite customer: the stand-in hands out an invite id, then the dynamic-links call runs
        // behind the loader (Play services can't answer here, so the loader is hidden on failure)
        menu.tvInviteCustomer.performClick()
        // Checked right after the click, so the loader must show before any background work
        // returns.
        assertTrue(activity.progressDialog!!.isShowing)
        awaitUntil("invite link attempt") { !activity.progressDialog!!.isShowing }

        // logout clears the session and opens Login
        menu.tvLogout.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Checked through a newly built repository rather than the one the activity uses.
        assertFalse(users.loginStatus)
    }

    @Test
    fun j9WriteToUsWhatsAppAndRateUs() {
        // Built without an API, since it is only used to set the stored open count.
        UserRepository(null, null, app).setOpenCount(3)   // Splash counts this open as the 4th
        val activity = openDashboard(app)
        // With that count set, the rating prompt is already showing once the dashboard opens.
        val rate = latestDialog()
        assertTrue(rate.isShowing)
        // A low rating closes the prompt and opens the feedback dialog instead.
        rate.findViewById<AppCompatRatingBar>(R.id.rAppRating)!!.rating = 2f
        assertFalse(rate.isShowing)
        val feedback = latestDialog()
        assertEquals("Write to Us", shadowOf(feedback).title)
        val email = feedback.findViewById<EditText>(R.id.etEmailId)!!
        val send = feedback.findViewById<View>(R.id.tvSend)!!
        // Validation runs in this order: empty email, then a malformed email, then a valid email
        // with empty feedback. Each case gives its own toast.
        for ((typed, toast) in listOf("" to "Enter Email Id", "shop@" to "Invalid Email Id", "shop@example.com" to "Enter Feedback")) {
            email.setText(typed)
            send.performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        feedback.findViewById<EditText>(R.id.etIssues)!!.setText("Please add a stock report")
        // With both email and feedback filled in, Send closes the dialog.
        send.performClick()
        assertFalse(feedback.isShowing)
        assertEquals("Thank you for submitting your valuable feedback", ShadowToast.getTextOfLatestToast())

        // 4-5 stars: success dialog, then the store link; the prompt stops for good
        activity.showRatingDialog()
        latestDialog().findViewById<AppCompatRatingBar>(R.id.rAppRating)!!.rating = 5f
        // This button is on the success dialog shown after the 5-star rating.
        latestDialog().findViewById<View>(R.id.tvRateUsPlayStore)!!.performClick()
        assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        assertEquals(1000, UserRepository(null, null, app).getOpenCount())

        // toolbar: e-mail opens "Write to Us"; WhatsApp only when it is installed
        shadowOf(activity).clickMenuItem(R.id.action_contact_email)
        assertEquals("Write to Us", shadowOf(latestDialog()).title)
        shadowOf(activity).clickMenuItem(R.id.action_contact_whatsapp)
        // Without the messenger installed, the menu item starts nothing.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Registers the package with the shadow package manager, so the app treats the messenger
        // as installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        shadowOf(activity).clickMenuItem(R.id.action_contact_whatsapp)
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.startsWith("http://api.whatsapp.com/send?phone=+919876543210"))
    }

    @Test
    fun j10InAppUpdateBannerDownloadAndReload() {
        val activity = openDashboard(app)
        val fragment = dashboardFragment(activity)
        val b = dashboardBinding(activity)
        // Play core answers nothing here: no banner
        assertEquals(View.GONE, b.rlUpdateLayout.visibility)
        // the flexible flow's result: accepted -> downloading; then the Reload snackbar
        fragment.onActivityResult(2424, Activity.RESULT_OK, null)
        assertEquals(View.VISIBLE, b.rlUpdateLayout.visibility)
        assertEquals(View.VISIBLE, b.llDownloading.visibility)
        assertEquals(View.GONE, b.bUpdateNow.visibility)
        // Called directly. The snackbar is then found by its Reload text anywhere in the window.
        fragment.popupSnackbarForCompleteUpdate()
        awaitUntil("Reload") { textOf(activity.window.decorView).contains("Reload") }
        // A cancelled result with the same code hides the whole banner again.
        fragment.onActivityResult(2424, Activity.RESULT_CANCELED, null)
        assertEquals(View.GONE, b.rlUpdateLayout.visibility)
    }

    @Test
    fun j16CommissionTileOpensCommissionFaq() {
        val activity = openDashboard(app)
        dashboardBinding(activity).ivCommission.performClick()
        // Robolectric does not launch started activities by itself, so the intent the tile started
        // is used to build and fully set up the FAQ screen.
        val screen = Robolectric.buildActivity(CommissionFaqActivity::class.java, nextStarted(activity, CommissionFaqActivity::class.java)).setup().get()
        assertEquals("Commission", screen.supportActionBar!!.title)
        val list = screen.findViewById<RecyclerView>(R.id.rvFaq)!!
        // Waits for exactly two entries and a bound first row.
        awaitUntil("commission FAQ") { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Do I pay a commission on orders?", row.findViewById<TextView>(R.id.tvFaqQuestion)!!.text.toString())
        row.findViewById<View>(R.id.cvMain)!!.performClick()
        // Tapping the card must reveal the answer, which is read from a fresh lookup of row 0 on
        // each poll.
        awaitUntil("answer shown") { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvFaqAnswer)!!.visibility == View.VISIBLE }
    }
}
