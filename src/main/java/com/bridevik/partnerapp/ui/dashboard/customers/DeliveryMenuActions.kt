/*
 * Callbacks for the edit and delete entries of DeliveryBoyMenuBottomSheet.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

interface DeliveryMenuActions {
    fun onEditClicked()
    fun onDeleteClicked()
}
