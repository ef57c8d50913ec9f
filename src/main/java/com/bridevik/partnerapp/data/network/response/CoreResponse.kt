/*
 * Minimal reply shape with only a success flag and an Error value, and no payload.
 */
package com.bridevik.partnerapp.data.network.response

data class CoreResponse(
    val success: Boolean,
    val errors: Error
)
