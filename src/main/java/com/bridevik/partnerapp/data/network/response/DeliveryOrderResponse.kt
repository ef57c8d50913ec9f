/*
 * Wraps a single DeliveryData payload with a success flag and an Error.
 */
package com.bridevik.partnerapp.data.network.response

data class DeliveryOrderResponse(
    val success: Boolean,
    val errors: Error,
    val data: DeliveryData,
)
