/*
 * Wraps a list of DeliveryBoy entries with a success flag and an Error.
 */
package com.bridevik.partnerapp.data.network.response

data class DeliveryPersonResponse(
    val success: Boolean,
    val errors: Error,
    val data: ArrayList<DeliveryBoy>,
)
