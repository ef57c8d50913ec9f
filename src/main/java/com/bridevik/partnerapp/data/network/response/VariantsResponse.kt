/*
 * Carries a success flag, an Error and a mutable ArrayList of ProductVariantDataProduct entries as
 * its payload.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

data class VariantsResponse (
    val success: Boolean,
    val errors: Error,
    val data: ArrayList<ProductVariantDataProduct>
)
