/*
 * Wraps this view model and hands an order response to OutForDeliveryResponseAction.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.data.network.response.OrderResponse

internal suspend fun OrderViewModel.onOutForDeliveryResult(response: OrderResponse) {
    OutForDeliveryResponseAction(OutForDeliveryAction(this), response)()
}
