/*
 * Asks the seller repository to mark the current order out for delivery and hands the response to
 * onOutForDeliveryResult on the main thread; API, no-internet and unknown-host failures only clear
 * isUpdating there.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

internal suspend fun OrderViewModel.outForDeliveryRequest() {
    try {
        // orderId must be non-null here, because a null throws outside the three caught exception
        // types.
        val response = sellerRepository.markOutForDelivery(orderId!!)
        Coroutines.main {
            onOutForDeliveryResult(response)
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
