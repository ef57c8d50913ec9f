package com.bridevik.partnerapp.ui.inventory

import androidx.recyclerview.widget.RecyclerView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException
import java.net.UnknownHostException

/**
 * The work InventoryActivity.getPendingBarcodeCount hands to Coroutines.io. A normal return
 * carries no count. The count is read only from a NoResponseBodyException.
 */
fun pendingBarcodeCountTask(activity: InventoryActivity): suspend () -> Unit = { with(activity) {
    Coroutines.main {
        try {
            userRepository.getPendingBarcodeCount()
        } catch (e: NoResponseBodyException) {
            // The pending count arrives as the exception message
            try {
                // A null or non-numeric message lands in the broad catch, leaving
                // pendingBarcodeCount unchanged.
                val barcodeCount = Integer.parseInt(e.message!!)
                pendingBarcodeCount = barcodeCount
                // Zero or negative counts are stored but never shown.
                if (barcodeCount > 0) {
                    Coroutines.main {
                        showPendingBarcode(barcodeCount)
                        findViewById<RecyclerView>(R.id.rvCategories).scrollToPosition(0)
                    }
                }
            } catch (ex: Exception) {

            }
        } catch (e: ApiException) {

        } catch (e: NoInternetException) {

        } catch (e: UnknownHostException) {

        }
    }
} }
