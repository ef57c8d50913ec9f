/*
 * Callbacks from history rows, each receiving the delivery person's mobile number.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery.adapter

interface DeliveryHistoryActions {
    fun onCallClicked(number:String)
    fun onWhatsappClicked(number:String)
}
