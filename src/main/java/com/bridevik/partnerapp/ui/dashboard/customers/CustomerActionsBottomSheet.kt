/*
 * Shows a bottom sheet with edit and remove options and passes the choice on to an optional
 * listener. The host sets onItemClickListener, and each tap first dismisses the sheet and then
 * calls the listener. With no listener set, a tap only closes the sheet.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R

class CustomerActionsBottomSheet : BottomSheetDialogFragment() {

    var onItemClickListener: CustomerItemClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_actions_customer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tvEdit = view.findViewById<TextView>(R.id.tvEdit)
        val tvRemove = view.findViewById<TextView>(R.id.tvRemove)

        tvEdit.setOnClickListener {
            dismiss()
            onItemClickListener?.onEditClicked()
        }

        tvRemove.setOnClickListener {
            dismiss()
            onItemClickListener?.onRemoveClicked()
        }
    }
}
