/*
 * Mutable line item holding product name, quantity, mrp, image URL and optional variant data.
 */
package com.bridevik.partnerapp.data.model

data class Item(
    var _id: String,
    var measurement: String,
    var available: Int?,
    var sendingReplacement: Boolean,
    var productName: String,
    var quantity: Int,
    var mrp: Double,
    var imageUrl: String,
    var productVariantData: ProductVariantDataProduct?
) {
    /**
     * Maps a null available to -1, so null gives -1 while 5 stays 5.
     */
    val availableValue: Int
        get() = available ?: -1
}
