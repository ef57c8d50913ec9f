package com.bridevik.partnerapp.ui.details.location

/**
 * Request code; only needs to differ from other codes one activity handles.
 */
const val INTENT_LOCATION=333
