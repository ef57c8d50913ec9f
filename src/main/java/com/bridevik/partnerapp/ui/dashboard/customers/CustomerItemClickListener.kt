package com.bridevik.partnerapp.ui.dashboard.customers

/**
 * Receives the edit or remove choice picked in the customer actions sheet.
 */
interface CustomerItemClickListener {
    fun onEditClicked()
    fun onRemoveClicked()
}
