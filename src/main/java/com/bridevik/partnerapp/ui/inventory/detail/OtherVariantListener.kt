/*
 * Callback that reports which product variant's add action the user tapped.
 */
package com.bridevik.partnerapp.ui.inventory.detail

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

interface OtherVariantListener {
    fun onAddClicked(variant: ProductVariantDataProduct)
}
