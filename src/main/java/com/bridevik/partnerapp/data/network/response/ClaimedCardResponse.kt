/*
 * Wraps a claim-card reply as a success flag, an Error value and a CardDataClaimed payload.
 */
package com.bridevik.partnerapp.data.network.response

data class ClaimedCardResponse(
    val success: Boolean,
    val errors: Error,
    val data: CardDataClaimed
)
