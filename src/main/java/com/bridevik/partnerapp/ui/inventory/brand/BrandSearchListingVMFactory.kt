/*
 * Builds a BrandSearchListingViewModel with the given SellerRepository for ViewModelProvider, and
 * returns it whatever class is asked for.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class BrandSearchListingVMFactory(val sellerRepository: SellerRepository) : ViewModelProvider.NewInstanceFactory() {

    override fun<T : ViewModel> create(modelClass: Class<T>): T {
        return BrandSearchListingViewModel(sellerRepository) as T
    }
}
