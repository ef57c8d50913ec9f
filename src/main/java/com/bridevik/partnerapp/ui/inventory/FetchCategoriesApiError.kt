/*
 * Hides the inventory screen's progress bar and shows the ApiException's message as a toast when
 * invoke is called, leaving everything else unchanged.
 */
package com.bridevik.partnerapp.ui.inventory

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_inventory.*

internal class FetchCategoriesApiError(
    private val activity: InventoryActivity,
    private val e: ApiException
) {

    fun invoke() {
        activity.progressBar.setGone()
        activity.toast(e.message)
    }

}
