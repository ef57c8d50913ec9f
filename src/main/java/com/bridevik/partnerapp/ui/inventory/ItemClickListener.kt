/*
 * Callback for update, report and remove actions on an item.
 */
package com.bridevik.partnerapp.ui.inventory

interface ItemClickListener {
    fun onUpdateClicked()
    fun onReportClicked()
    fun onRemoveClicked()
}
