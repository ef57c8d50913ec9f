/*
 * Tests the dashboard's Orders tab for a logged-in store against a fresh backend. The first test
 * waits for four active orders and checks the top row. It completes one order through
 * SellerRepository directly, fires the swipe layout's refresh listener, and expects three rows and
 * a hidden placeholder. It then opens the top row in OrderActivity. The second test closes every
 * active order before the dashboard is built and expects the placeholder with its string. Rows
 * exist only after a layout pass, so row lookups call layOut inside awaitUntil.
 */
package com.bridevik.partnerapp.ui.order

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActiveOrdersTabTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    /** Pull to refresh, as the finger would: the layout's listener. */
    private fun pullToRefresh(layout: SwipeRefreshLayout) {
        // mListener is the private field that holds what setOnRefreshListener registered. Calling
        // it runs the app's reload without a gesture, and a rename of that field in the library
        // would break this helper.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun ordersTabListsActiveOrdersAndOpensOne() {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        // Selecting the item goes through the bottom navigation's listener, which shows the tab;
        // the tab's views appear only later, hence the wait.
        activity.binding.appbarDashboard.navViewBottom.selectedItemId = R.id.navigation_orders
        awaitUntil("the orders tab") { activity.findViewById<RecyclerView>(R.id.rvActiveOrders) != null }
        val list = activity.findViewById<RecyclerView>(R.id.rvActiveOrders)!!
        // placed, viewed, confirmed and out for delivery; newest first
        awaitUntil("4 active orders") { list.adapter!!.itemCount == 4 }
        awaitUntil("rows") { list.layOut().findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("NEW ORDER", first.findViewById<TextView>(R.id.tvOrderStatus)!!.text.toString())
        assertEquals("Priya Nair", first.findViewById<TextView>(R.id.tvCustomerName)!!.text.toString())

        // runBlocking makes the server record the completion before the refresh asks for the list,
        // so the reload must show three.
        runBlocking {
            SellerRepository(RestApi(NetworkConnectionInterceptor(app))).markOrderComplete("654000000000000000000004")
        }
        pullToRefresh(activity.findViewById(R.id.swipeRefreshLayout)!!)
        awaitUntil("3 active orders") { list.adapter!!.itemCount == 3 }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.placeholder)!!.visibility)

        awaitUntil("rows") { list.layOut().findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, opened.component!!.className)
        assertEquals("654000000000000000000001", opened.getStringExtra("orderId"))
    }

    @Test
    fun noActiveOrdersShowsThePlaceholder() {
        val sellers = SellerRepository(RestApi(NetworkConnectionInterceptor(app)))
        runBlocking {
            // Rejecting the three orders and completing the fourth leaves none of the four active
            // orders open.
            for (id in listOf("654000000000000000000001", "654000000000000000000002", "654000000000000000000003"))
                sellers.rejectOrder(id)
            sellers.markOrderComplete("654000000000000000000004")
        }
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        activity.binding.appbarDashboard.navViewBottom.selectedItemId = R.id.navigation_orders
        awaitUntil("the orders tab") { activity.findViewById<View>(R.id.swipeRefreshLayout) != null }
        // Searching from the swipe layout's parent keeps the lookup inside the orders tab rather
        // than returning the first placeholder anywhere in the activity.
        val placeholder = (activity.findViewById<View>(R.id.swipeRefreshLayout)!!.parent as View).findViewById<View>(R.id.placeholder)!!
        awaitUntil("the placeholder") { placeholder.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.text_active_order_placeholder),
            placeholder.findViewById<TextView>(R.id.tvMessage)!!.text.toString())
    }
}
