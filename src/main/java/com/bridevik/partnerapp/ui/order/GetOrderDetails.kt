/*
 * Loads the current order from sellerRepository and publishes it to orderData on success, marking
 * a placed order as viewed; on failure it shows the error message and asks the listener to finish
 * the activity.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

suspend fun OrderViewModel.getOrderDetails() {
    try {
        val response = sellerRepository.getOrderById(orderId!!)
        Coroutines.main {
            isUpdating.value = false
            if (response.success) {
                orderData.postValue(response.data)
                if(response.data.statusSlug.equals("placed")) {
                    sellerRepository.markOrderViewed(orderId!!)
                }
            } else {
                messages.value = response.errors.message
                orderActionListener?.finishActivity()
            }
        }
    } catch (e: ApiException) {
        // Each caught failure only clears isUpdating, leaving orderData and messages unchanged.
        Coroutines.main { isUpdating.value = false }
    } catch (e: NoInternetException) {
        Coroutines.main { isUpdating.value = false }
    } catch (e: UnknownHostException) {
        Coroutines.main { isUpdating.value = false }
    }
}
