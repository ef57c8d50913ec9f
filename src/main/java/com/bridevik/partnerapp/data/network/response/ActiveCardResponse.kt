/*
 * Pairs a success flag and an Error value with a single CardData payload.
 */
package com.bridevik.partnerapp.data.network.response

data class ActiveCardResponse(
    val success: Boolean,
    val errors: Error,
    val data: CardData
)
