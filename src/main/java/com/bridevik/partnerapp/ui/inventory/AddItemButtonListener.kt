/*
 * Opens the add-item bottom sheet on click, passing the activity's sellFruitsAndVeg flag as an
 * argument and handing the chosen mode to AddItemModeListener.
 */
package com.bridevik.partnerapp.ui.inventory

import android.os.Bundle
import android.view.View
import com.bridevik.partnerapp.ui.inventory.add.AddItemBottomSheet

class AddItemButtonListener(val inventory: InventoryActivity) : View.OnClickListener {


    override fun onClick(v: View?) {

        val modeAddDialog = AddItemBottomSheet()
        val args = Bundle()
        args.putBoolean("sellFruits", inventory.sellFruitsAndVeg)
        modeAddDialog.arguments = args

        modeAddDialog.show(inventory.supportFragmentManager, "PFRAG")
        modeAddDialog.onItemClickListener = AddItemModeListener(this)

    }

}
