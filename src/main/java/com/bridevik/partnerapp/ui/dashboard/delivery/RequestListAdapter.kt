/*
 * Supplies the two pages of a ViewPager2: position 0 holds the pending requests and position 1 the
 * active ones. Each page gets a listener that forwards getActiveCount to adapterListener, read
 * only at call time.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class RequestListAdapter(context: FragmentActivity) : FragmentStateAdapter(context) {

    /**
     * May be set after the pages exist, because the page listeners look it up on each call.
     */
    var adapterListener : DeliveryOrderListingActions? = null

    /**
     * Must match the cases in createFragment; any other position leaves fragment null and the !!
     * below throws.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment? = null
        when (position) {
            0 -> {
                fragment = PendingRequestFragment()
                fragment.listener =  object : DeliveryOrderListingActions {
                    override fun getActiveCount() {
                        adapterListener?.getActiveCount()
                    }

                }
            }

            1 -> {
                fragment = ActiveRequestFragment()
                fragment.listener = (object : DeliveryOrderListingActions {
                    override fun getActiveCount() {
                        adapterListener?.getActiveCount()
                    }

                })
            }
        }

        return fragment!!
    }
}
