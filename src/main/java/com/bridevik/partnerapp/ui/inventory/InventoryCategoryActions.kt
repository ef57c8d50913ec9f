/*
 * Callbacks for choosing a category or the missing-barcode entry.
 */
package com.bridevik.partnerapp.ui.inventory

interface InventoryCategoryActions {

    fun onCategorySelected(id: String, name: String)
    fun onMissingBarcodeSelected()


}
