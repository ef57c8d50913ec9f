/*
 * Handles a NoInternetException the same way: invoke hides the inventory progress bar and toasts
 * the exception's message, leaving the category list untouched.
 */
package com.bridevik.partnerapp.ui.inventory

import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_inventory.*

internal class FetchCategoriesNoInternet(
    private val activity: InventoryActivity,
    private val e: NoInternetException
) {

    fun invoke() {
        activity.progressBar.setGone()
        activity.toast(e.message)
    }
}
