/*
 * Callback for picking a sub-category, giving its list position and id.
 */
package com.bridevik.partnerapp.ui.inventory

interface SubCatActions {
    fun onSubCatSelected(position: Int, id: String)
}
