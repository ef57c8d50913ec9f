/*
 * Callback reporting which item position was marked available or not available.
 */
package com.bridevik.partnerapp.ui.order

interface OnOrderItemClickListener {
    fun onAvailableClicked(position: Int)
    fun onNotAvailableClicked(position: Int)
}
