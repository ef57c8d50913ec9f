/*
 * Wraps a list of discount strings; data is var, so callers can replace the list.
 */
package com.bridevik.partnerapp.data.network.response

data class DiscountListResponse(
    val success: Boolean,
    val errors: Error,
    var data: ArrayList<String>,
)
