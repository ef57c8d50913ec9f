package com.bridevik.partnerapp.ui.inventory

import android.content.Intent
import android.os.Bundle

import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.ui.inventory.fruits.AddFruitsActivity

import java.io.Serializable

class CategorySheetCallback(private val activity: InventoryActivity) : (ArrayList<Category>) -> Unit {
    override fun invoke(data: ArrayList<Category>) {
        val categoryListingBottomSheet = CategoryListingBottomSheet()
        val extras = Bundle()
        extras.putString("categoryId", "5e7b4f93ea8f4665c71a0283")
        extras.putBoolean("showAllCat", true)
        // This cast works because ArrayList implements Serializable.
        extras.putSerializable("categoryList", data as Serializable)

        categoryListingBottomSheet.arguments = extras
        // Showing is skipped once the fragment manager is destroyed, which can happen if the
        // activity finished while the request was running.
        if (!activity.supportFragmentManager.isDestroyed) {
            categoryListingBottomSheet.show(activity.supportFragmentManager, "category")
            categoryListingBottomSheet.listener = object : CategoryListingListener{
                override fun onCategoryClicked(selectedPosition: Int) {
                    val intent = Intent(activity, AddFruitsActivity::class.java)
                    intent.putExtra("selectedPosition",selectedPosition)
                    // Keep this id in step with the categoryId argument given to the sheet.
                    intent.putExtra("catId","5e7b4f93ea8f4665c71a0283")
                    activity.startActivity(intent)
                }
            }
        }
    }
}
