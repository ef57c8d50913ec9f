package com.bridevik.partnerapp.ui.order

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Watches the delivery charge field of the charges dialog (layout). A typed charge is taken as it
 * is; it is checked on Accept (OrderViewModel.validateChargesData).
 */
class ChargesDeliveryWatcher(private val layout: View) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
