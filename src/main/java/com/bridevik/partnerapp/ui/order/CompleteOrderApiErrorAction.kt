/*
 * Clears the updating flag when completion fails with an API error.
 */
package com.bridevik.partnerapp.ui.order

internal class CompleteOrderApiErrorAction(
    internal val parent: CompleteOrderAction,
) {

    suspend operator fun invoke() {
        parent.viewModel.isUpdating.value = false
    }
}
