/*
 * Robolectric tests that open each dashboard list screen the way a user does, by tapping a tile or
 * drawer entry, then check its title, its rows and its empty or error state. Each test starts a
 * backend and logs in first, and stops the backend afterwards. Expected rows come from a
 * SellerRepository on the same RestApi stack, so the assertions compare the screen with what the
 * repository returns rather than with fixed lists. The open helper turns a dashboard click into a
 * running activity, rows reads one text per laid-out row, and title reads the action bar.
 */
package com.bridevik.partnerapp.ui.dashboard

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.faq.FaqActivity
import com.bridevik.partnerapp.ui.dashboard.feedback.FeedbackActivity
import com.bridevik.partnerapp.ui.dashboard.notavailable.NotAvailableActivity
import com.bridevik.partnerapp.ui.dashboard.popular.PopularProductActivity
import com.bridevik.partnerapp.ui.dashboard.previous.PreviousProductActivity
import com.bridevik.partnerapp.ui.order.awaitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J11-J15: the list screens as the dashboard's tiles and drawer open them. */
@RunWith(RobolectricTestRunner::class)
class DashboardListsTest {

    /**
     * Assigned in setUp before every test and stopped in tearDown after it.
     */
    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use builds a new SellerRepository; j12 relies on this when it changes the
     * sort mode on one instance without affecting later calls.
     */
    private val sellers get() = SellerRepository(RestApi(NetworkConnectionInterceptor(app)))

    @Before
    fun setUp() {
        // logIn takes the running server, so the backend has to be started first.
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    /** Taps [opener] on the dashboard and starts the screen it opens. */
    private fun <A : Activity> open(type: Class<A>, opener: (DashboardActivity) -> View): A {
        // Under Robolectric a click only records the started intent and does not create the
        // target, so the intent is checked with nextStarted and the activity is built from it with
        // setup.
        val dashboard = openDashboard(app)
        opener(dashboard).performClick()
        return Robolectric.buildActivity(type, nextStarted(dashboard, type)).setup().get()
    }

    /**
     * Reads only childCount, the rows actually laid out, not the adapter's full item count; the !!
     * fails the test if a row lacks the view id.
     */
    private fun rows(list: RecyclerView, id: Int): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    /**
     * The cast and !! fail the test if the screen is not an AppCompatActivity or has no support
     * action bar.
     */
    private fun title(activity: Activity) = (activity as AppCompatActivity).supportActionBar!!.title.toString()

    @Test
    fun j11PopularProducts() {
        val screen = open(PopularProductActivity::class.java) { dashboardBinding(it).rlPopular }
        assertEquals("All India Popular Products", title(screen))
        // The first page, page 0 with size 10, fetched directly; it is compared only up to the
        // number of rows laid out, because the list can show fewer than ten.
        val expected = runBlocking { sellers.getPopularProduct(0, 10).data }
        val list = screen.findViewById<RecyclerView>(R.id.rvPopularProduct)!!
        // The condition requires rows and a hidden progress bar, so the assertions never read a
        // screen that is still loading.
        awaitUntil("popular products") { list.childCount > 0 && screen.findViewById<View>(R.id.progressBar)!!.visibility == View.GONE }
        val first = list.getChildAt(0)
        val p = expected[0]
        assertEquals(p.productName, first.findViewById<TextView>(R.id.tvProductName)!!.text.toString())
        // The expected text is size, two spaces, then unit: size 500 and unit "g" must show "500
        // g".
        assertEquals("${p.productVariantData.measurements.size}  ${p.productVariantData.measurements.unit}",
            first.findViewById<TextView>(R.id.tvMeasurement)!!.text.toString())
        assertEquals(expected.take(list.childCount).map { it.productName }, rows(list, R.id.tvProductName))

        // With no active network reported, a second PopularProductActivity built outside the
        // dashboard has to fail its load and show the no-connection toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        Robolectric.buildActivity(PopularProductActivity::class.java).setup()
        awaitUntil("the load error") { ShadowToast.getTextOfLatestToast() == "Make sure you have an active data connection" }
    }

    @Test
    fun j12PreviouslyBoughtSortsByMenu() {
        val screen = open(PreviousProductActivity::class.java) { dashboardBinding(it).rlFrequent }
        assertEquals("Previously Bought Items", title(screen))
        val list = screen.findViewById<RecyclerView>(R.id.rvPopularProduct)!!
        // byCount uses the repository's default sort; byDate sets sortModePreviousProduct to
        // "-createdAt" on a separate instance.
        val byCount = runBlocking { sellers.getPreviousProduct(0, 10).data.map { it.productName } }
        val byDate = runBlocking { sellers.apply { sortModePreviousProduct = "-createdAt" }.getPreviousProduct(0, 10).data.map { it.productName } }
        // The childCount check matters: with no rows, take(0) and rows would both be empty and the
        // comparison would pass trivially.
        awaitUntil("order-count order") { rows(list, R.id.tvProductName) == byCount.take(list.childCount) && list.childCount > 0 }
        // Each menu item must reorder the same list; switching back to order count checks that the
        // first sort can be restored.
        shadowOf(screen).clickMenuItem(R.id.action_sort_last_order)
        awaitUntil("last-order order") { list.childCount > 0 && rows(list, R.id.tvProductName) == byDate.take(list.childCount) }
        shadowOf(screen).clickMenuItem(R.id.action_sort_order_count)
        awaitUntil("order-count order again") { list.childCount > 0 && rows(list, R.id.tvProductName) == byCount.take(list.childCount) }

        logIn(app, server, mobileNumber = "9000000012") // a new store: no orders
        // A new activity is built after the second login, so it loads that store's empty list and
        // has to show the placeholder.
        val empty = Robolectric.buildActivity(PreviousProductActivity::class.java).setup().get()
        awaitUntil("the placeholder") { empty.findViewById<View>(R.id.placeholder)!!.visibility == View.VISIBLE }
    }

    @Test
    fun j13CustomerFeedback() {
        val screen = open(FeedbackActivity::class.java) { dashboardBinding(it).rlUserFeedback }
        assertEquals("Customer Feedback", title(screen))
        val list = screen.findViewById<RecyclerView>(R.id.rvMain)!!
        // This account has exactly three feedback groups; the placeholder must stay hidden when
        // rows exist.
        awaitUntil("feedback") { list.childCount == 3 }
        assertEquals(View.GONE, screen.findViewById<View>(R.id.placeholder)!!.visibility)
        // Compared as a set, so only the counts shown matter and not their order.
        assertEquals(setOf("Feedback from 5 Customers", "Feedback from 3 Customers", "Feedback from 2 Customers"),
            rows(list, R.id.tvFeedbackCount).toSet())
    }

    @Test
    fun j14NotAvailableRowsAndPlaceholder() {
        val screen = open(NotAvailableActivity::class.java) { dashboardBinding(it).rlNotAvailable }
        assertEquals("Notify Availability", title(screen))
        val list = screen.findViewById<RecyclerView>(R.id.rvMain)!!
        // The row count must equal the full request list, so every request has to be laid out at
        // once.
        val requests = runBlocking { sellers.getNotAvailableList().data }
        awaitUntil("requests") { list.childCount == requests.size }

        // Marking the first request available must drop it from the adapter, show the toast, and
        // remove it on the server too, since the repository count also falls by one.
        list.getChildAt(0).findViewById<View>(R.id.buttonAvailable)!!.performClick()
        awaitUntil("row removed") { list.adapter!!.itemCount == requests.size - 1 }
        assertEquals("Your customers have been informed", ShadowToast.getTextOfLatestToast())
        assertEquals(requests.size - 1, runBlocking { sellers.getNotAvailableList().data.size })

        // Removes the remaining rows one at a time; each pass records the count, waits for
        // position 0 to be laid out again after the last removal, taps do-not-sell and expects
        // exactly one row fewer.
        while (list.adapter!!.itemCount > 0) {
            val left = list.adapter!!.itemCount
            awaitUntil("rows laid out") { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.buttonDoNotSell)!!.performClick()
            awaitUntil("row removed") { list.adapter!!.itemCount == left - 1 }
        }
        // Once the adapter is empty, the placeholder must show.
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.placeholder)!!.visibility)
    }

    @Test
    fun j15FaqLanguagesAndExpand() {
        val dashboard = openDashboard(app)
        // The FAQ screen is opened from the drawer menu, not a dashboard tile.
        dashboard.binding.drawerMenu.tvFaqs.performClick()
        val screen = Robolectric.buildActivity(FaqActivity::class.java, nextStarted(dashboard, FaqActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rvFaq)!!
        // findViewHolderForAdapterPosition returns null until the row is laid out, which is why
        // each condition checks for null before calling row.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        awaitUntil("English") { list.findViewHolderForAdapterPosition(0) != null && row(0).findViewById<TextView>(R.id.tvFaqQuestion)!!.text.startsWith("How do customers") }
        // The row plus its horizontal margins must fill the list: a 1080 px list with 16 px
        // margins on each side needs a 1048 px row. The cast fails if the row's layoutParams carry
        // no margins.
        assertEquals("rows span the list", list.width, row(0).width + row(0).let { (it.layoutParams as ViewGroup.MarginLayoutParams).run { leftMargin + rightMargin } })

        // The first tap expands the answer, switches the icon to minus and colours the question
        // with colorPrimary; a second tap collapses it and restores plus. createdFromResId
        // identifies which drawable resource was set.
        row(0).findViewById<View>(R.id.cvMain)!!.performClick()
        awaitUntil("expanded") { row(0).findViewById<View>(R.id.tvFaqAnswer)!!.visibility == View.VISIBLE }
        assertEquals(R.drawable.ic_minus, shadowOf(row(0).findViewById<android.widget.ImageView>(R.id.ivStatus)!!.drawable).createdFromResId)
        assertEquals(app.getColor(R.color.colorPrimary), row(0).findViewById<TextView>(R.id.tvFaqQuestion)!!.currentTextColor)
        row(0).findViewById<View>(R.id.cvMain)!!.performClick()
        awaitUntil("collapsed") { row(0).findViewById<View>(R.id.tvFaqAnswer)!!.visibility == View.GONE }
        assertEquals(R.drawable.ic_plus, shadowOf(row(0).findViewById<android.widget.ImageView>(R.id.ivStatus)!!.drawable).createdFromResId)

        // Spinner position 1 must reload the questions in Hindi, checked by the first question's
        // prefix.
        screen.findViewById<Spinner>(R.id.sLanguage)!!.setSelection(1)
        awaitUntil("Hindi") { list.findViewHolderForAdapterPosition(0) != null && row(0).findViewById<TextView>(R.id.tvFaqQuestion)!!.text.startsWith("ग्राहक") }
    }
}
