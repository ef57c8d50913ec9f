package com.bridevik.partnerapp.ui.order

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the MRP field of the charges dialog. It has no other view to update; the MRP is checked
 * on Accept (OrderViewModel.validateChargesData).
 */
class ChargesMrpWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {}
}
