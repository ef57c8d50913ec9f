/*
 * Callback telling the caller whether the user chose to send a replacement.
 */
package com.bridevik.partnerapp.ui.order

interface ItemClickListener {
    fun onItemClick(sendingReplacement:Boolean)
}
