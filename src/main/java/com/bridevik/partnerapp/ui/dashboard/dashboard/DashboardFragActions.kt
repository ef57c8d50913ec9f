/*
 * Callback contract with one method, asking its implementer to open the delivery activity.
 */
package com.bridevik.partnerapp.ui.dashboard.dashboard

interface DashboardFragActions {
    fun openDeliveryActivity()
}
