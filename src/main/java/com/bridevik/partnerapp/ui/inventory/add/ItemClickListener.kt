/*
 * Callback through which a chosen AddModes value is reported to the caller.
 */
package com.bridevik.partnerapp.ui.inventory.add

interface ItemClickListener {

    fun onItemClicked(modes: AddModes)
}
