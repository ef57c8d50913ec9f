/*
 * Applies a category response to the inventory screen. invoke always hides the progress bar first.
 * On success it shows or hides the empty placeholder, hands the categories to the adapter and then
 * deals with the pending barcode count. On failure it only toasts the response's error message.
 */
package com.bridevik.partnerapp.ui.inventory

import com.bridevik.partnerapp.data.network.response.InventoryCategoryResponse
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_inventory.*

internal class FetchCategoriesSuccess(
    private val activity: InventoryActivity,
    private val response: InventoryCategoryResponse
) {

    fun invoke() {
        activity.progressBar.setGone()
        if (response.success) {
            if (response.data.isEmpty()) {
                activity.placeholder.setVisible()
            } else {
                activity.placeholder.setGone()
            }
            activity.adapter.setDataSet(response.data)
            // Null means the count has not been loaded yet, so the activity is asked to load it.
            // Once a value is known, a count of 0 shows nothing, while 3 calls
            // showMissingBarcode(3).
            if (activity.pendingBarcodeCount == null){
                activity.getPendingBarcodeCount()
            }
            else{
                if (activity.pendingBarcodeCount!! > 0){
                    activity.adapter.showMissingBarcode(activity.pendingBarcodeCount!!)
                }
            }

        } else {
            activity.toast(response.errors.message)
        }
    }
}
