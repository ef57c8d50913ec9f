package com.bridevik.partnerapp.ui.order

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.bridevik.partnerapp.data.model.HomeDelivery
import kotlinx.android.synthetic.main.dialog_order_charges.view.*

/**
 * Keeps the delivery charge of the charges dialog in step with the payable amount: orders below
 * the store's minimum order value pay the prefilled charge (costLow), orders from it on pay
 * costHigh. Free delivery keeps 0.
 */
class ChargesPayableWatcher(
    private val layout: View,
    private val deliveryCharges: HomeDelivery?,
    private val prefilledCharge: Int?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        val delivery = deliveryCharges ?: return
        if (delivery.free == true) return
        val payable = s.toString().trim().toDoubleOrNull() ?: 0.0
        val minAmount = delivery.minAmount
        val charge = if (minAmount != null && delivery.costHigh != null && payable >= minAmount) {
            delivery.costHigh
        } else {
            prefilledCharge
        }
        layout.etDeliveryCharges.setText((charge ?: 0).toString())
    }
}
