/*
 * Turns the add mode picked in the add-item sheet into navigation from InventoryActivity, which it
 * reaches through the owning AddItemButtonListener. Barcode, manual, brand and bulk modes start
 * their activity straight away. Fruits-and-veg and loose-item modes first ask the activity for
 * sub-categories of a fixed category id. They then either show a CategoryListingBottomSheet, whose
 * click opens AddFruitsActivity at the clicked position, or open AddFruitsActivity at position 0.
 */
package com.bridevik.partnerapp.ui.inventory

import android.content.Intent
import android.os.Bundle
import com.bridevik.partnerapp.ui.inventory.add.AddModes
import com.bridevik.partnerapp.ui.inventory.add.ItemClickListener
import com.bridevik.partnerapp.ui.inventory.add.ProductAddScanActivity
import com.bridevik.partnerapp.ui.inventory.brand.BrandSelectionActivity
import com.bridevik.partnerapp.ui.inventory.fruits.AddFruitsActivity
import com.bridevik.partnerapp.ui.inventory.manual.AddManualItemActivity

class AddItemModeListener(private val owner: AddItemButtonListener) :
    ItemClickListener {

    override fun onItemClicked(modes: AddModes) {


        when (modes) {

            // Each plain mode sends no extras, so the started activity gets nothing from this
            // listener beyond the launch itself.
            AddModes.BARCODE -> owner.inventory.startActivity(
                Intent(
                    owner.inventory,
                    ProductAddScanActivity::class.java
                )
            )

            AddModes.MANUALLY -> owner.inventory.startActivity(
                Intent(
                    owner.inventory,
                    AddManualItemActivity::class.java
                )
            )

            AddModes.BRAND -> owner.inventory.startActivity(

                Intent(
                    owner.inventory,
                    BrandSelectionActivity::class.java
                )
            )

            // The sub-category lookup either shows a category picker or opens AddFruitsActivity
            // directly.
            AddModes.FRUITS_VEG -> owner.inventory.getSubCategories(
                true,
                FRUITS_ID, {


                    // The first callback receives the sub-category list as it, which goes into the
                    // sheet's arguments with putSerializable, so its type must be Serializable.
                    val fb = CategoryListingBottomSheet()
                    val bundle = Bundle()
                    bundle.putString("categoryId", FRUITS_ID)
                    // The add-item flows pass true here, while CategoryActionsListener passes
                    // false for the same key.
                    bundle.putBoolean("showAllCat", true)
                    bundle.putSerializable("categoryList", it)

                    fb.arguments = bundle
                    fb.show(owner.inventory.supportFragmentManager, "category")
                    // The listener is set after show() because show() only commits a fragment
                    // transaction, so the sheet cannot take a click before this assignment runs.
                    fb.listener = object : CategoryListingListener {
                        override fun onCategoryClicked(selectedPosition: Int) {


                            owner.inventory.startActivity(
                                Intent(
                                    owner.inventory,
                                    AddFruitsActivity::class.java
                                ).apply {
                                    // The clicked position and the parent category id together
                                    // tell AddFruitsActivity which sub-category to open; the
                                    // fallback callback sends 0 under the same keys.
                                    putExtra("selectedPosition", selectedPosition)
                                    putExtra("catId", FRUITS_ID)
                                }
                            )

                        }
                    }


                },
                {
                    // With no picker, AddFruitsActivity opens on the only sub-category.
                    owner.inventory.startActivity(
                        Intent(
                            owner.inventory,
                            AddFruitsActivity::class.java
                        ).putExtra("selectedPosition", 0).putExtra("catId", FRUITS_ID))

                })

            // Mirrors the fruits-and-veg flow step for step, differing only in using LOOSE_ITEM_ID
            // for the lookup, the sheet arguments and the catId extra.
            AddModes.LOOSE_ITEMS -> owner.inventory.getSubCategories(
                true,
                LOOSE_ITEM_ID, {


                    val fb = CategoryListingBottomSheet()
                    val bundle = Bundle()
                    bundle.putString("categoryId", LOOSE_ITEM_ID)
                    bundle.putBoolean("showAllCat", true)
                    bundle.putSerializable("categoryList", it)

                    fb.arguments = bundle
                    fb.show(owner.inventory.supportFragmentManager, "category")

                    fb.listener = object : CategoryListingListener {
                        override fun onCategoryClicked(selectedPosition: Int) {


                            owner.inventory.startActivity(
                                Intent(
                                    owner.inventory,
                                    AddFruitsActivity::class.java
                                ).apply {
                                    putExtra("selectedPosition", selectedPosition)
                                    putExtra("catId", LOOSE_ITEM_ID)
                                }
                            )

                        }
                    }

                },
                {
                    // Loose items also land in AddFruitsActivity, so that screen tells the two
                    // flows apart only by catId.
                    owner.inventory.startActivity(
                        Intent(
                            owner.inventory,
                            AddFruitsActivity::class.java
                        ).putExtra("selectedPosition", 0).putExtra("catId", LOOSE_ITEM_ID))

                })


            // Bulk upload, like the other plain modes, starts its activity without consulting
            // sub-categories.
            AddModes.BULK -> owner.inventory.startActivity(

                Intent(
                    owner.inventory,
                    BulkUploadActivity::class.java
                )
            )

        }

    }

}
