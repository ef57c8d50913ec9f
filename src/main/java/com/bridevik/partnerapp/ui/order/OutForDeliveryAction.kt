package com.bridevik.partnerapp.ui.order

/**
 * Holds the view model for OutForDeliveryResponseAction, as CompleteOrderAction does for the
 * complete step.
 */
internal class OutForDeliveryAction(
    internal val viewModel: OrderViewModel,
)
