/*
 * Callback the category list invokes with the tapped row's Category.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import com.bridevik.partnerapp.data.network.response.Category

interface CategoryListener {
    fun onCategoryClicked(category: Category)
}
