/*
 * Builds ProductListingViewModel with the given repository and returns it for whatever modelClass
 * is requested.
 */
package com.bridevik.partnerapp.ui.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class ProductVMFactory(val sellerRepository: SellerRepository) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProductListingViewModel(sellerRepository) as T
    }
}
