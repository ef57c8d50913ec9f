/*
 * Asks the seller repository to reject the current order, then on the main thread clears
 * isUpdating and, if the server reports success, finishes the activity through
 * orderActionListener. API, no-internet and unknown-host failures only clear isUpdating.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

internal suspend fun OrderViewModel.rejectOrderRequest() {
    try {
        val response = sellerRepository.rejectOrder(orderId!!)
        Coroutines.main {
            // Cleared first so the busy state ends whether or not the rejection succeeded.
            isUpdating.value = false
            // An unsuccessful answer leaves the activity open.
            if (response.success) {
                orderActionListener?.finishActivity()
            }
        }
    } catch (e: ApiException) {
        Coroutines.main {
            isUpdating.value = false
        }
    } catch (e: NoInternetException) {
        Coroutines.main {
            isUpdating.value = false
        }
    } catch (e: UnknownHostException) {
        Coroutines.main {
            isUpdating.value = false
        }
    }
}
