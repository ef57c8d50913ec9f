/*
 * Bottom sheet offering two choices: send a replacement or not. Either tap dismisses the sheet and
 * then reports the choice as a boolean to the registered ItemClickListener.
 */
package com.bridevik.partnerapp.ui.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R

class FragBottomSheetNotAvailable : BottomSheetDialogFragment() {

    /**
     * Optional; when it is unset, taps only dismiss the sheet. It can be set directly or through
     * setClickListener.
     */
    var onItemClickListener: ItemClickListener? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_not_available, container, false)
    }

    fun setClickListener(onItemClickListener: ItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.tvSendReplacement)
            .setOnClickListener {
                // Dismissal comes before the callback, so the listener runs while the sheet is
                // already closing.
                dismiss()
                onItemClickListener?.onItemClick(true)
            }

        view.findViewById<TextView>(R.id.tvNoReplacement)
            .setOnClickListener {
                dismiss()
                onItemClickListener?.onItemClick(false)
            }
    }
}
