/*
 * Handles the out-for-delivery reply by clearing the updating flag, then reloads through any
 * listener on success or else posts the server's error message.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.data.network.response.OrderResponse

internal class OutForDeliveryResponseAction(
    internal val parent: OutForDeliveryAction,
    internal val response: OrderResponse,
) {

    suspend operator fun invoke() {
        parent.viewModel.isUpdating.value = false
        if (response.success) {
            parent.viewModel.orderActionListener?.reloadActivity()
        } else {
            parent.viewModel.messages.value = response.errors.message
        }
    }

}
