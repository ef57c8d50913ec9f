/*
 * Loads seller details filtered to razorPayX and homeDelivery, then passes the outcome to one
 * handler object: success, API error, no connection or unknown host. Each handler is built with
 * this action so it can reach the OrderViewModel.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

internal class AcceptClickedAction(
    internal val viewModel: OrderViewModel,
) {

    /**
     * Only these three exception types are handled; any other exception propagates to the caller.
     */
    suspend operator fun invoke() =
        try {
            val response =
                viewModel.userRepository.getSellerDetailsWithFilter("razorPayX,homeDelivery")
            Coroutines.main {
                AcceptClickedSuccessAction(
                    this,
                    response
                )()
            }
        } catch (e: ApiException) {
            Coroutines.main { AcceptClickedApiErrorAction(this)() }
        } catch (e: NoInternetException) {
            Coroutines.main { AcceptClickedNoInternetAction(this)() }
        } catch (e: UnknownHostException) {
            Coroutines.main {
                AcceptClickedUnknownHostAction(
                    this
                )()
            }
        }

}
