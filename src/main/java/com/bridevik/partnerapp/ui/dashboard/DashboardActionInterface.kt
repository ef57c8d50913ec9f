/*
 * Lists the dashboard actions an implementer must supply, each a callback taking at most one
 * string or boolean.
 */
package com.bridevik.partnerapp.ui.dashboard

interface DashboardActionInterface {
    fun showDeliveryHistory()
    fun showMessages(message : String)
    fun showLoader(flag : Boolean)
    fun showActiveDeliveryRequests()
    fun generateInviteLink(id: String)
    fun showNearbyDeliveryPersons()
}
