/*
 * Callbacks the delivery view model is handed so it can close the screen or move the distance bar.
 */
package com.bridevik.partnerapp.ui.details.delivery

interface HomeDeliveryActions {
    fun finishActivity()
    fun setDistanceBar(distance: Int)
}
