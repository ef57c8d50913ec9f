/*
 * Declares a single callback, refreshList, implemented by whatever owns the list.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery.adapter

interface PendingRequestActions {
    fun refreshList()
}
