package com.bridevik.partnerapp.ui.order

internal class AcceptClickedApiErrorAction(
    internal val parent: AcceptClickedAction,
) {

    suspend operator fun invoke() {
        // Like the other failures: clears the busy flag and posts no message.
        parent.viewModel.isUpdating.value = false
    }

}
