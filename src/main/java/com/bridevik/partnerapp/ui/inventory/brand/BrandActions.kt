/*
 * Callback that brand lists use to report which brand was tapped.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import com.bridevik.partnerapp.data.network.response.BinBillBrand

interface BrandActions {
    fun onClicked(brand: BinBillBrand)
}
