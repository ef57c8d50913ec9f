/*
 * Clears the updating flag when accepting fails to resolve the host.
 */
package com.bridevik.partnerapp.ui.order

internal class AcceptClickedUnknownHostAction(
    internal val parent: AcceptClickedAction,
) {

    suspend operator fun invoke() {
        parent.viewModel.isUpdating.value = false
    }

}
