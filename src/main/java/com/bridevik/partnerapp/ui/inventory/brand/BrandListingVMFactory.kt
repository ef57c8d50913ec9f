/*
 * Builds a BrandListingViewModel around the given repository for ViewModelProvider. It ignores
 * modelClass, so the unchecked cast only holds when that class is requested.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository

class BrandListingVMFactory(val sellerRepository: SellerRepository) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BrandListingViewModel(sellerRepository) as T
    }
}
