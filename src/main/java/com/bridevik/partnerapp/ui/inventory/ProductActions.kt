/*
 * Callbacks for a tap on an inventory product and on its menu at a given position.
 */
package com.bridevik.partnerapp.ui.inventory

import android.widget.ImageView
import com.bridevik.partnerapp.data.model.InventoryProduct

interface ProductActions {
    fun onProductClicked(product: InventoryProduct, imageView: ImageView)
    fun onMenuClicked(position: Int, product: InventoryProduct)
}
