/*
 * Bottom sheet of actions for a manually added product. onViewCreated reads the showEditItem
 * argument to decide whether to reveal the edit-item entry. Each entry dismisses the sheet and
 * then calls the matching method on onItemClickListener.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.setVisible

class ProductManualMenuBottomSheet : BottomSheetDialogFragment() {
    var showEditItem: Boolean? = null
    var onItemClickListener: ItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_actions_product_manual, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives false and missing arguments give null; in both cases the edit entry
        // keeps the visibility the layout declares.
        showEditItem = arguments?.getBoolean("showEditItem", false)
        if (showEditItem != null && showEditItem == true) {
            val tvEditItem = view.findViewById<TextView>(R.id.tvEditItem)
            tvEditItem.setVisible()
        }
        view.findViewById<TextView>(R.id.tvRemoveItem).setOnClickListener {
            // The sheet is dismissed before the callback runs, and with no listener set a tap only
            // closes the sheet.
            dismiss()
            onItemClickListener?.onRemoveClicked()
        }
        view.findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            dismiss()
            onItemClickListener?.onEditVariantClicked()
        }
        view.findViewById<TextView>(R.id.tvEditItem).setOnClickListener {
            dismiss()
            onItemClickListener?.onEditItemClicked()
        }
    }
}
