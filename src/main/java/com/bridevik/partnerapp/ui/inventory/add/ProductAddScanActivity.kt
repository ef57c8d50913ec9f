package com.bridevik.partnerapp.ui.inventory.add

/**
 * Request code; keep it distinct from other codes this activity handles.
 */
const val PERMISSIONS_REQUEST_CAMERA = 2232
const val SCAN_LIMIT = 100
