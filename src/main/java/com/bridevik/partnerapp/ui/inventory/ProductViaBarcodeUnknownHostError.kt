/*
 * Error path for InventoryActivity: hides the progress bar and toasts the UnknownHostException's
 * message, with no retry.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.View
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast
import java.net.UnknownHostException

internal fun InventoryActivity.productViaBarcodeUnknownHostError(e: UnknownHostException) {
    findViewById<View>(R.id.progressBar).setGone()
    toast(e.message)
}
