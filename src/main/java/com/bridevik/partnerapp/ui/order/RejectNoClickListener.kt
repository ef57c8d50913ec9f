package com.bridevik.partnerapp.ui.order

import android.view.View
import androidx.appcompat.app.AlertDialog

/**
 * The "No" of the reject dialog: closes the dialog and leaves the order as it is.
 */
class RejectNoClickListener(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
