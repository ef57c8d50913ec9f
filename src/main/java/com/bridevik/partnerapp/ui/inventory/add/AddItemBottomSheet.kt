/*
 * Bottom sheet offering the ways to add items. Each option dismisses the sheet and then hands its
 * AddModes value to onItemClickListener. The fruits option is shown or hidden from the
 * "sellFruits" boolean argument; when no arguments were set, it keeps whatever visibility the
 * layout gives it.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

class AddItemBottomSheet : BottomSheetDialogFragment() {

    /**
     * Optional; while it is null, a tap only closes the sheet.
     */
    var onItemClickListener: ItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_add_item, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.apply {
            // A missing "sellFruits" key reads as false, which hides the fruits option.
            val showAddViaFruits = this.getBoolean("sellFruits")
            if (showAddViaFruits){
                view.findViewById<TextView>(R.id.tvAddFruits).setVisible()
            }else{
                view.findViewById<TextView>(R.id.tvAddFruits).setGone()
            }
        }
        view.findViewById<TextView>(R.id.tvAddViaBarcode).setOnClickListener {
            // Dismisses before notifying, so the listener's work starts after the sheet is
            // closing; the other options follow the same order.
            dismiss()
            onItemClickListener?.onItemClicked(AddModes.BARCODE)
        }
        view.findViewById<TextView>(R.id.tvAddManually).setOnClickListener {
            dismiss()
            onItemClickListener?.onItemClicked(AddModes.MANUALLY)
        }
        view.findViewById<TextView>(R.id.tvAddFruits).setOnClickListener {
            dismiss()
            onItemClickListener?.onItemClicked(AddModes.FRUITS_VEG)
        }
        view.findViewById<TextView>(R.id.tvAddLooseItems).setOnClickListener {
            dismiss()
            onItemClickListener?.onItemClicked(AddModes.LOOSE_ITEMS)
        }
        view.findViewById<TextView>(R.id.tvBulkUpload).setOnClickListener {
            dismiss()
            onItemClickListener?.onItemClicked(AddModes.BULK)
        }
        view.findViewById<TextView>(R.id.tvAddViaBrand).setOnClickListener {
            dismiss()
            onItemClickListener?.onItemClicked(AddModes.BRAND)
        }
    }

}
