/*
 * A mutable record for one product entry, with its count, price, image, variant data and creation
 * time.
 */
package com.bridevik.partnerapp.data.model

data class Product(
    var _id: String,
    var count: Int,
    var productImage: String,
    var productMrp: Double,
    var productName: String,
    var productVariantData: ProductVariantDataProduct,
    var productVariantId: String,
    var measurement: String,
    var createdAt: String
)
