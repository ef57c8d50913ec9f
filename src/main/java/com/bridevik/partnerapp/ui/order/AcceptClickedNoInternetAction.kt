/*
 * Clears the view model's updating flag when accepting finds no connection.
 */
package com.bridevik.partnerapp.ui.order

internal class AcceptClickedNoInternetAction(
    internal val parent: AcceptClickedAction,
) {

    suspend operator fun invoke() {
        parent.viewModel.isUpdating.value = false
    }

}
