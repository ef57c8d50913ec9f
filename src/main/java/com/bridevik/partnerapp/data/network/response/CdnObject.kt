/*
 * A baseUrl plus SD and HD strings for product, brand and category.
 */
package com.bridevik.partnerapp.data.network.response

data class CdnObject(
    val baseUrl: String,
    val productSD: String,
    val productHD: String,
    val brandSD: String,
    val brandHD: String,
    val categorySD: String,
    val categoryHD: String
) {
}
