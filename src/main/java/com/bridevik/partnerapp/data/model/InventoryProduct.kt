/*
 * Serializable product record whose suggestedPrice and variants can be reassigned after
 * construction.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class InventoryProduct(
    val _id: String,
    val name: String,
    val active: Boolean,
    val originalProductId: String,
    var suggestedPrice: Double?,
    val description: Description?,
    val categories: ArrayList<Categories>,
    val tags: ArrayList<String>,
    val sellerManual: Boolean,
    var variants: ArrayList<ProductVariantDataProduct>

) : Serializable {
    /**
     * Starts at 0; declared in the body, so equals, hashCode and copy ignore it.
     */
    var selectedPosition: Int = 0
}
