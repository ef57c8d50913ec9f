/*
 * Sends the order's prices to sellerRepository.acceptOrder and reports success or each caught
 * failure type through a matching callback run via Coroutines.main.
 */
package com.bridevik.partnerapp.ui.order

import com.google.gson.JsonObject
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

suspend fun OrderViewModel.acceptOrderApi(mrp: String, payableAmount: String, deliveryCharges: String, upiId: String?) {
    try {
        val orderJson = JsonObject()
        orderJson.addProperty("mrp", mrp)
        orderJson.addProperty("finalPrice", payableAmount)
        orderJson.addProperty("deliveryCharge", deliveryCharges)
        // The upiId key is added only for a non-null, non-empty value.
        if (!upiId.isNullOrEmpty())
            orderJson.addProperty("upiId", upiId)

        // orderId must be non-null here, since !! throws a NullPointerException, which none of the
        // catch blocks handle.
        val response = sellerRepository.acceptOrder(orderId!!, orderJson)
        Coroutines.main { acceptOrderSuccess(response) }
    } catch (e: ApiException) {
        Coroutines.main { acceptOrderApiException() }
    } catch (e: NoInternetException) {
        Coroutines.main { acceptOrderNoInternet() }
    } catch (e: UnknownHostException) {
        Coroutines.main { acceptOrderUnknownHost() }
    }
}
