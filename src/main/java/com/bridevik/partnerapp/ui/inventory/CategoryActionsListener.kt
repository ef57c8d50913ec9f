/*
 * Handles taps on the inventory category list by asking InventoryActivity for the sub-categories
 * of the chosen id. It then opens ProductListingActivity with that id, the category name and a
 * sub-category position. The position comes from a click in a CategoryListingBottomSheet, or is 0
 * when the second callback runs. Missing-barcode taps go straight to PendingBarcodeActivity.
 */
package com.bridevik.partnerapp.ui.inventory

import android.content.Intent
import android.os.Bundle

class CategoryActionsListener(private val inventory: InventoryActivity) :
    InventoryCategoryActions {
    override fun onCategorySelected(id: String, name: String) {
        inventory.getSubCategories(
            false,
            id,
            {
                val fb = CategoryListingBottomSheet()
                val bundle = Bundle()
                bundle.putString("categoryId", id)
                // False here, unlike the add-item flows, which pass true.
                bundle.putBoolean("showAllCat", false)
                bundle.putSerializable("categoryList", it)

                fb.arguments = bundle
                fb.show(inventory.supportFragmentManager, "category")
                fb.listener = object : CategoryListingListener {
                    override fun onCategoryClicked(selectedPosition: Int) {


                        inventory.startActivity(
                            Intent(
                                inventory,
                                ProductListingActivity::class.java
                            ).apply {
                                // Both callbacks send the same three keys, so
                                // ProductListingActivity always receives an id, a position and a
                                // name.
                                putExtra("categoryId", id)
                                putExtra("selectedPosition", selectedPosition)
                                putExtra("categoryName", name)
                            }
                        )

                    }
                }
            },
            {
                inventory.startActivity(
                    Intent(
                        inventory,
                        ProductListingActivity::class.java
                    ).apply {
                        putExtra("categoryId", id)
                        putExtra("selectedPosition", 0)
                        putExtra("categoryName", name)
                    }
                )

            })

    }

    override fun onMissingBarcodeSelected() {
        inventory.startActivity(
            Intent(
                inventory,
                PendingBarcodeActivity::class.java
            ))
    }

}
