/*
 * Row callbacks that NotAvailableAdapter sends to the screen hosting it.
 */
package com.bridevik.partnerapp.ui.dashboard.notavailable

interface NotAvailableActions {

    fun onDoNotSellClicked(position: Int, id: String)
    fun onAvailableClicked(position: Int, id: String)
    fun showPlaceholder()

}
