/*
 * Builds ManualItemStep2ViewModel with the given SellerRepository; create ignores the requested
 * class and casts unchecked, so it serves only that view model.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class ManualItemStep2VMFactory(val sellerRepository: SellerRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ManualItemStep2ViewModel(sellerRepository) as T
    }
}
