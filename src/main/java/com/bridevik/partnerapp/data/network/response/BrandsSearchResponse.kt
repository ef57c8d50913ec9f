/*
 * Pairs a success flag and an Error value with a mutable ArrayList of BinBillBrand records.
 */
package com.bridevik.partnerapp.data.network.response

data class BrandsSearchResponse(val success: Boolean, val errors: Error, val data: ArrayList<BinBillBrand>)
