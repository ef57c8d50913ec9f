/*
 * Immutable pair of a barcode string and its status string.
 */
package com.bridevik.partnerapp.data.network.response

data class Barcode(
    val barcode: String,
    val status: String
)
