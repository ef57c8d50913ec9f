/*
 * Single-method callback interface whose getActiveCount takes no arguments and returns nothing.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

interface DeliveryOrderListingActions {
    fun getActiveCount()
}
