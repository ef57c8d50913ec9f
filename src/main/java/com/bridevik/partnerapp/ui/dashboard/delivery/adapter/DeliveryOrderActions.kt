/*
 * Callbacks from active-order rows: two status moves carrying the order, and contact taps carrying
 * the number.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery.adapter

import com.bridevik.partnerapp.data.network.response.DeliveryOrder

interface DeliveryOrderActions {
    fun markOutForDelivery(deliveryOrder: DeliveryOrder)
    fun markPaidAndComplete(deliveryOrder: DeliveryOrder)
    fun onCallClicked(mobileNumber: String)
    fun onWhatsappClicked(mobileNumber: String)
}
