/*
 * Callback moving on to the second step for a given product id.
 */
package com.bridevik.partnerapp.ui.inventory.manual

interface Step1Actions {
    fun showStep2(productId: String)
}
