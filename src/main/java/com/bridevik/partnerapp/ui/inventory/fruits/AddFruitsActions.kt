/*
 * Callback that reports an add tap on an inventory product and its row position.
 */
package com.bridevik.partnerapp.ui.inventory.fruits

import com.bridevik.partnerapp.data.model.InventoryProduct

interface AddFruitsActions {
    fun onAddClicked(product: InventoryProduct, position: Int)
}
