/*
 * Callbacks the step-2 view model uses to close the screen, submit, or open measurement editing.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

interface ManualStep2Actions {
    fun finishActivity()
    fun onSubmitClicked()
    fun showAddMeasurementDialog(variant: ProductVariantDataProduct?)
}
