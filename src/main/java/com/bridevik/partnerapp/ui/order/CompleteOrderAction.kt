/*
 * Marks the current order complete through the seller repository, then runs one handler per
 * outcome: success, API error, no connection or unknown host. Each handler is given this action so
 * it can reach the OrderViewModel.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

internal class CompleteOrderAction(
    internal val viewModel: OrderViewModel,
) {

    suspend operator fun invoke() =
        try {
            // orderId must be non-null; otherwise a NullPointerException escapes, since it is not
            // caught below.
            val response = viewModel.sellerRepository.markOrderComplete(
                viewModel.orderId!!
            )
            Coroutines.main {
                CompleteOrderSuccessAction(
                    this,
                    response
                )()
            }
        } catch (e: ApiException) {
            Coroutines.main { CompleteOrderApiErrorAction(this)() }
        } catch (e: NoInternetException) {
            Coroutines.main { CompleteOrderNoInternetAction(this)() }
        } catch (e: UnknownHostException) {
            Coroutines.main {
                CompleteOrderUnknownHostAction(
                    this
                )()
            }
        }

}
