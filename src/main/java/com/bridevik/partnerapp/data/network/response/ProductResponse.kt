/*
 * Holds a success flag, an Error, and one ProductVariantDataProduct.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

data class ProductResponse(
    val success : Boolean,
    val errors: Error,
    val data: ProductVariantDataProduct
)
