/*
 * Callbacks for the first manual-item step: move to step 2 with a product id, fill three category
 * lists, and prefill from a product.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.response.Category

interface ManualStep1Action {
    fun showStep2(productId:String)
    fun showMainCatList(data:ArrayList<Category>)
    fun showSubCatList(data:ArrayList<Category>)
    fun showCatList(data:ArrayList<Category>)
    fun initData(product:InventoryProduct)
}
