package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.data.network.response.StoreResponse

internal class AcceptClickedSuccessAction(
    internal val parent: AcceptClickedAction,
    internal val response: StoreResponse,
) {

    suspend operator fun invoke() {
        // Opens the charges dialog with the store's fund accounts and home-delivery settings.
        parent.viewModel.onAcceptClickedResponse(response)
    }

}
