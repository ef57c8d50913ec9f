/*
 * Callback that receives the list position of the tapped category.
 */
package com.bridevik.partnerapp.ui.inventory

interface CategoryListingListener {
    fun onCategoryClicked(selectedPosition: Int)
}
