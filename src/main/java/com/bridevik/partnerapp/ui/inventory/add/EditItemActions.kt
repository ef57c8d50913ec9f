/*
 * Callback telling a listener which added product was updated, by id.
 */
package com.bridevik.partnerapp.ui.inventory.add

interface EditItemActions{

    fun productUpdated(addedProductId: String)
}
