/*
 * Immutable record of a brand's id, name, logo and slug, all non-null strings.
 */
package com.bridevik.partnerapp.data.network.response

data class BinBillBrand(
    val _id: String,
    val name: String,
    val logo: String,
    val slug: String
)
