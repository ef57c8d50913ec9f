/*
 * Callbacks for per-customer remind and menu taps, plus a call action that receives only the phone
 * number as text.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import com.bridevik.partnerapp.data.model.Customer

interface OnCustomerClickedListener {
    fun onRemindClicked(customer: Customer)
    fun onMenuClicked(customer: Customer)
    fun onCallCustomerClicked(number: String)
}
