/*
 * Looks up a product variant by barcode and routes the result to one of four InventoryActivity
 * handlers. A response goes to productViaBarcodeResult, and each of the three caught exception
 * types has its own handler.
 */
package com.bridevik.partnerapp.ui.inventory

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

suspend fun InventoryActivity.fetchProductViaBarcode(barcode: String){
    try {
        val response = sellerRepository.getVariantViaBarcode(barcode)
        // Every outcome is switched to the main thread before its handler runs, and exception
        // types other than these three are not caught here.
        Coroutines.main {
            productViaBarcodeResult(barcode, response)
        }
    } catch (e: ApiException) {
        Coroutines.main {
            productViaBarcodeApiError(e)
        }
    } catch (e: NoInternetException) {
        Coroutines.main {
            productViaBarcodeNoInternetError(e)
        }
    } catch (e: UnknownHostException){
        Coroutines.main {
            productViaBarcodeUnknownHostError(e)
        }
    }
}

/**
 * The work InventoryActivity.getProductViaBarcode hands to Coroutines.io.
 */
fun productViaBarcodeTask(activity: InventoryActivity, barcode: String): suspend () -> Unit = {
    activity.fetchProductViaBarcode(barcode)
}
