/*
 * Shows a bottom-sheet menu with edit and delete entries and passes each tap to the
 * DeliveryMenuActions listener set by the host.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R

class DeliveryBoyMenuBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set by the host. As a plain property, it is not restored if the fragment is recreated.
     */
    var onItemClickListener: DeliveryMenuActions? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_menu_delivery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The sheet is dismissed before the callback runs. With no listener set, a tap only closes
        // the sheet.
        view.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            dismiss()
            onItemClickListener?.onEditClicked()
        }

        view.findViewById<TextView>(R.id.tvDelete).setOnClickListener {
            dismiss()
            onItemClickListener?.onDeleteClicked()
        }
    }
}
