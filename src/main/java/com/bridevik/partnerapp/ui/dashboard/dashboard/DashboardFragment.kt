package com.bridevik.partnerapp.ui.dashboard.dashboard

/**
 * Request code used to recognise the result of the update flow.
 */
const val UPDATE_REQUEST = 2424
