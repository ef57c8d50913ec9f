/*
 * Handles a barcode's variant lookup reply: it hides the progress bar, then opens the scan-add
 * screen or product detail, or toasts the server error.
 */
package com.bridevik.partnerapp.ui.inventory

import android.content.Intent
import android.view.View
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.VariantsResponse
import com.bridevik.partnerapp.ui.inventory.add.ProductAddScanActivity
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast

internal fun InventoryActivity.productViaBarcodeResult(
        barcode: String, response: VariantsResponse) {
    findViewById<View>(R.id.progressBar).setGone()
    if (response.success) {
        if (response.data.isEmpty()) {
            // No variant matches, so the barcode is added to the stored barcode list before
            // ProductAddScanActivity opens.
            userRepository.saveBarCodes(userRepository.getBarCodes().apply { add(barcode) })
            startActivity(Intent(this, ProductAddScanActivity::class.java))
        } else {
            var categoryId = ""
            try {
                // Throws if the first variant has no categories; the catch then leaves categoryId
                // empty.
                categoryId = response.data[0].categories[0]._id
            } catch (ex: Exception) {
                // Category is optional; fall back to an empty id
            }
            // Only the first variant is used; its parentProductId is passed on.
            startActivity(
                    Intent(this, ProductDetailActivity::class.java).putExtra("productId", response.data[0].parentProductId)
                            .putExtra("categoryId", categoryId)
            )
        }
    } else {
        // A false success flag shows the response's error message.
        toast(response.errors.message)
    }
}
