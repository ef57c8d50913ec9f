/*
 * Holds one message string and is the type of the errors field in each response wrapper shown.
 */
package com.bridevik.partnerapp.data.network.response

data class Error(
    val message: String,
)
