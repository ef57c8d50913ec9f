/*
 * Callback contract for reporting a selected discount list value.
 */
package com.bridevik.partnerapp.ui.details.payment

interface DiscountListActions {
    fun onItemClicked(selectedValue: String)
}
