/*
 * Callbacks through which order code asks its host to refresh a row, show dialogs, call the
 * customer, or reload or close the screen.
 */
package com.bridevik.partnerapp.ui.order

import com.bridevik.partnerapp.data.model.FundAccount
import com.bridevik.partnerapp.data.model.HomeDelivery

interface OrderActionListener {
    fun notifyRowItemChanged(position: Int)
    fun showChargesDialog(fundAccounts: ArrayList<FundAccount>?, deliveryCharges: HomeDelivery?)
    fun finishActivity()
    fun reloadActivity()
    fun onCallCustomer(number: String?)
    fun openRejectDialog()
    fun markAsSplQtyReplacement()
    fun openAcceptDialog()
}
