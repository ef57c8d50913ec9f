/*
 * Error path for InventoryActivity: hides the progress bar and toasts the ApiException's message,
 * with no retry.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.View
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast

internal fun InventoryActivity.productViaBarcodeApiError(e: ApiException) {
    findViewById<View>(R.id.progressBar).setGone()
    toast(e.message)
}
