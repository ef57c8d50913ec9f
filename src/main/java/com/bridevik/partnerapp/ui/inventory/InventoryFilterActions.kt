/*
 * Single callback that receives the Brand a user clicked.
 */
package com.bridevik.partnerapp.ui.inventory

import com.bridevik.partnerapp.data.network.response.Brand

interface InventoryFilterActions {

    fun onItemClicked(brand: Brand)

}
