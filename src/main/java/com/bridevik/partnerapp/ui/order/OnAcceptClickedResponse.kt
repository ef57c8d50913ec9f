/*
 * Clears isUpdating, then either passes the store's home-delivery setting and fund accounts to
 * showChargesDialog or posts the error message.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.data.network.response.StoreResponse

suspend fun OrderViewModel.onAcceptClickedResponse(response: StoreResponse) {
    isUpdating.value = false
    if (response.success) {
        val homeDelivery = response.data.homeDelivery
        // Any exception while reading fundAccounts yields null, so the dialog still opens.
        val registeredFundAccounts = try {
            response.data.razorPayX.fundAccounts
        } catch (e: Exception) {
            null
        }
        orderActionListener?.showChargesDialog(registeredFundAccounts, homeDelivery)
    } else {
        messages.value = response.errors.message
    }
}
