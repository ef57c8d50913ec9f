/*
 * Ends the completion flow by clearing the updating flag, then asks any listener to reload on
 * success or else posts the server's error message.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.data.network.response.OrderResponse

internal class CompleteOrderSuccessAction(
    internal val parent: CompleteOrderAction,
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
