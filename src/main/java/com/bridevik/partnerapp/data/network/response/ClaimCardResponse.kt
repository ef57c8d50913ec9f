/*
 * A success flag, an errors value and a ClaimedBy data record.
 */
package com.bridevik.partnerapp.data.network.response

data class ClaimCardResponse(
    val success: Boolean,
    val errors: Error,
    val data: ClaimedBy,
) {
}
