/*
 * Holds a success flag and an Error with a list of ProductVariantDataProduct entries, the list
 * form of the payload in ProductResponse.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

import java.util.ArrayList

data class ProductScanUploadResponse(
        val success : Boolean,
        val errors: Error,
        val data: ArrayList<ProductVariantDataProduct>
)
