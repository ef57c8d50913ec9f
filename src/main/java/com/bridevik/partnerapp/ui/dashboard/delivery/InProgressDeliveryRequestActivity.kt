/*
 * Shows delivery requests in two swipeable tabs and keeps a count of active requests in the second
 * tab's title. onCreate builds the repository, connects the ViewPager2 to RequestListAdapter, and
 * names the tabs through a TabLayoutMediator. It then sets the toolbar and picks the starting tab
 * from the intent. Last, it registers a listener on the adapter, so the adapter can ask the
 * activity to fetch the active count. That fetch runs on the IO dispatcher, and the tab title
 * changes on the main thread.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException
import java.net.UnknownHostException

class InProgressDeliveryRequestActivity : AppCompatActivity() {
    private lateinit var tabsAdapter: RequestListAdapter
    private lateinit var viewPager: ViewPager2
    lateinit var tabLayout: TabLayout

    lateinit var sellerRepository: SellerRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_progress_delivery_request_actiity)

        val api = RestApi(NetworkConnectionInterceptor(this))
        sellerRepository = SellerRepository(api)

        tabsAdapter = RequestListAdapter(this)
        viewPager = findViewById(R.id.pager)
        viewPager.adapter = tabsAdapter

        tabLayout = findViewById(R.id.tab_layout)
        // Position 0 is the pending tab; every other position, which here means position 1, is
        // titled as active. getActiveRequestsCount relies on index 1 being that tab.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = if (position == 0) {
                "Pending Request"
            } else {
                "Active Requests"
            }
        }.attach()

        setToolbar()

        // Runs after attach, so the tab strip follows the page chosen here. If the
        // "selectedPosition" extra is missing, it falls back to 0, the pending tab.
        viewPager.currentItem = intent.getIntExtra("selectedPosition", 0)

        // Only set after the adapter is attached, so a count request the adapter makes before this
        // point reaches no listener.
        tabsAdapter.adapterListener = (object : DeliveryOrderListingActions {
            override fun getActiveCount() {
                getActiveRequestsCount()
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up closes the screen, but the item is still passed on to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "In Progress Delivery Requests"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    fun getActiveRequestsCount() {
        Coroutines.io {
            try {
                // A normal return leaves the title as it is; only the exception path below changes
                // it.
                sellerRepository.getDeliveryOrderListCount()
            } catch (e: NoResponseBodyException) {
                // The count is delivered as the exception message
                Coroutines.main {
                    // For example, a message of "4" gives "Active Requests (4)". If tab 1 does not
                    // exist, the safe call skips the update, and the other caught errors also
                    // leave the title unchanged.
                    tabLayout.getTabAt(1)?.text = "Active Requests (${e.message})"
                }
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }
}
