package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.data.network.response.OrderResponse

/**
 * Outcomes of acceptOrderApi (AcceptOrderApi.kt), run on the main thread. A confirmed order
 * reloads the screen; a refusal shows the server's message.
 */
suspend fun OrderViewModel.acceptOrderSuccess(response: OrderResponse) {
    isUpdating.value = false
    if (response.success) {
        orderActionListener?.reloadActivity()
    } else {
        messages.value = response.errors.message
    }
}

suspend fun OrderViewModel.acceptOrderApiException() {
    isUpdating.value = false
}

suspend fun OrderViewModel.acceptOrderNoInternet() {
    isUpdating.value = false
}

suspend fun OrderViewModel.acceptOrderUnknownHost() {
    isUpdating.value = false
}
