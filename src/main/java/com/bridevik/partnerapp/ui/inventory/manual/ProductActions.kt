/*
 * Callback reporting a row's action-icon tap with its position and variant.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

interface ProductActions {
    fun onMenuClicked(position: Int, product: ProductVariantDataProduct)
}
