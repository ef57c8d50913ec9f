/*
 * Bottom sheet that offers two image sources, gallery or camera. Tapping either one closes the
 * sheet and then passes the choice to the ImageSelectionActions listener set by the host.
 */
package com.bridevik.partnerapp.ui.details.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bridevik.partnerapp.R

class ImageSelectionBottomSheet : BottomSheetDialogFragment() {

    /**
     * The host assigns this after creating the sheet; while it is null, a tap only dismisses the
     * sheet.
     */
    var onItemClickListener: ImageSelectionActions? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.bottom_sheet_actions_images, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.llGallery).setOnClickListener {
            // The sheet is dismissed before the callback runs, so the host's follow-up work starts
            // with the sheet already closing.
            dismiss()
            onItemClickListener?.onGalleryClicked()
        }

         view.findViewById<LinearLayout>(R.id.llCamera).setOnClickListener {
            dismiss()
            onItemClickListener?.onCaptureClicked()
        }
    }


}
