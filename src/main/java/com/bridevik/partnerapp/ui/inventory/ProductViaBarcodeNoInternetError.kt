/*
 * Error path for InventoryActivity: hides the progress bar, then toasts the NoInternetException's
 * message, with no retry.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.View
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast

internal fun InventoryActivity.productViaBarcodeNoInternetError(e: NoInternetException) {
    findViewById<View>(R.id.progressBar).setGone()
    toast(e.message)
}
