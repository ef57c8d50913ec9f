/*
 * Pairs a success flag and an Error value with a plain String payload.
 */
package com.bridevik.partnerapp.data.network.response

data class ServerTimeResponse(
    val success: Boolean,
    val errors:  Error,
    val data: String
)
