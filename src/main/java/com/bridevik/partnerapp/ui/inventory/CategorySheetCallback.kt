/*
 * Turns a fetched category list into a bottom sheet and, when the user picks an entry, opens
 * AddFruitsActivity with the picked position and FRUITS_ID. Its invoke signature matches the
 * showSheet parameter of fetchSubCategories, so an instance can be passed there directly.
 */
package com.bridevik.partnerapp.ui.inventory

import android.content.Intent
import android.os.Bundle

import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.ui.inventory.fruits.AddFruitsActivity

class CategorySheetCallback(private val activity: InventoryActivity) : (ArrayList<Category>) -> Unit {
    override fun invoke(data: ArrayList<Category>) {
        val categoryListingBottomSheet = CategoryListingBottomSheet()
        val extras = Bundle()
        extras.putString("categoryId", FRUITS_ID)
        extras.putBoolean("showAllCat", true)
        extras.putSerializable("categoryList", data)

        categoryListingBottomSheet.arguments = extras
        // Once the activity's fragment manager is destroyed, the sheet is neither shown nor given
        // a listener.
        if (!activity.supportFragmentManager.isDestroyed) {
            categoryListingBottomSheet.show(activity.supportFragmentManager, "category")
            // Position and category id travel as Intent extras under "selectedPosition" and
            // "catId".
            categoryListingBottomSheet.listener = object : CategoryListingListener{
                override fun onCategoryClicked(selectedPosition: Int) {
                    val intent = Intent(activity, AddFruitsActivity::class.java)
                    intent.putExtra("selectedPosition",selectedPosition)
                    intent.putExtra("catId",FRUITS_ID)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
