/*
 * Pairs a success flag and an Error value with a mutable ArrayList of BrandOrderMapping entries.
 */
package com.bridevik.partnerapp.data.network.response

data class BrandsResponse(val success: Boolean, val errors: Error, val data: ArrayList<BrandOrderMapping>)
