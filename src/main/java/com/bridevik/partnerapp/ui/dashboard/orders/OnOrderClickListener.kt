/*
 * Callback that receives the Order of a tapped row, as OrderListDashboardAdapter sends it.
 */
package com.bridevik.partnerapp.ui.dashboard.orders

import com.bridevik.partnerapp.data.model.Order

interface OnOrderClickListener {
    fun onOrderClicked(order: Order)
}
