/*
 * Links one id string to a single nested BinBillBrand record.
 */
package com.bridevik.partnerapp.data.network.response

data class BrandOrderMapping(
    val _id: String,
    val brand: BinBillBrand
)
