/*
 * Bottom sheet offering remove, update and report actions for one product. Each tap closes the
 * sheet first and then forwards the choice to onItemClickListener.
 */
package com.bridevik.partnerapp.ui.inventory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.setGone
import kotlinx.android.synthetic.main.bottom_sheet_actions_product.view.*

class ProductMenuBottomSheet : BottomSheetDialogFragment() {

    // While this is null, taps only close the sheet.
    var onItemClickListener: ItemClickListener? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.bottom_sheet_actions_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or a missing flag counts as false, so the report row stays
        // visible.
        val isFruitsAndVeg = arguments?.getBoolean("isFruitsAndVeg", false)

        if (isFruitsAndVeg == true) {
            // Hiding the row also stops its click listener below from being reached.
            view.tvReportMrp.setGone()
        }

        view.tvRemoveItem.setOnClickListener {
            dismiss()
            onItemClickListener?.onRemoveClicked()
        }

        view.tvUpdate.setOnClickListener {
            dismiss()
            onItemClickListener?.onUpdateClicked()
        }

        view.tvReportMrp.setOnClickListener {
            dismiss()
            onItemClickListener?.onReportClicked()
        }

    }
}
