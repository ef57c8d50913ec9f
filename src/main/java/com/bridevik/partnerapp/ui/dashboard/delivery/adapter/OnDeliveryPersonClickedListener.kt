/*
 * Callbacks a row fires for call, WhatsApp, remind and menu taps. The number handlers receive the
 * item's mobile number.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery.adapter

import com.bridevik.partnerapp.data.network.response.ConnectedDeliveryBoy

interface OnDeliveryPersonClickedListener {
    fun onCallDeliveryPersonClicked(number:String)
    fun onRemindClicked(connectedDeliveryPerson:ConnectedDeliveryBoy)
    fun onMenuClicked(connectedDeliveryPerson:ConnectedDeliveryBoy)
    fun onWhatsappDeliveryPersonClicked(number:String)
}
