/*
 * Wraps a success flag, an errors value and a single InventoryProduct, not a list.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.InventoryProduct

data class InventoryProductResponse(
    val success: Boolean,
    val errors: Error,
    val data: InventoryProduct
)
