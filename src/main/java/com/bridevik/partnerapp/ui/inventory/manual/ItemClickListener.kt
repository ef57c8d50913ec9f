/*
 * Callbacks for edit item, edit variant and remove actions, none taking arguments.
 */
package com.bridevik.partnerapp.ui.inventory.manual

interface ItemClickListener {
    fun onEditItemClicked()
    fun onEditVariantClicked()
    fun onRemoveClicked()
}
