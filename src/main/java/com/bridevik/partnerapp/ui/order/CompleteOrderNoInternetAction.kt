/*
 * Clears the updating flag when completing the order finds no connection.
 */
package com.bridevik.partnerapp.ui.order

internal class CompleteOrderNoInternetAction(
    internal val parent: CompleteOrderAction,
) {

    suspend operator fun invoke() {
        parent.viewModel.isUpdating.value = false
    }

}
