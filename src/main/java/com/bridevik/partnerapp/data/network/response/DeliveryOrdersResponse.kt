/*
 * Wraps a list of DeliveryOrder items with a success flag and an Error.
 */
package com.bridevik.partnerapp.data.network.response

data class DeliveryOrdersResponse(
    val success: Boolean,
    val errors: Error,
    val data: ArrayList<DeliveryOrder>,
)
