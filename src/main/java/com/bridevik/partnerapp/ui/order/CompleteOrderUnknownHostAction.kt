/*
 * Clears the updating flag when completing the order cannot resolve the host.
 */
package com.bridevik.partnerapp.ui.order

internal class CompleteOrderUnknownHostAction(
    internal val parent: CompleteOrderAction,
) {

    suspend  operator fun invoke() {
        parent.viewModel.isUpdating.value = false
    }

}
