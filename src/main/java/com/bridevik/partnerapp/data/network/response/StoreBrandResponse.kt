/*
 * Groups a success flag and an Error value with a single Brand payload.
 */
package com.bridevik.partnerapp.data.network.response

data class StoreBrandResponse(
    val success: Boolean,
    val errors : Error,
    val data: Brand
)
