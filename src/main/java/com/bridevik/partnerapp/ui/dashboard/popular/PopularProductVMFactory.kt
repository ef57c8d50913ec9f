/*
 * Builds a PopularProductViewModel on a given SellerRepository for ViewModelProvider.
 */
package com.bridevik.partnerapp.ui.dashboard.popular

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository

class PopularProductVMFactory(val sellerRepository: SellerRepository) : ViewModelProvider.NewInstanceFactory() {
    /**
     * Whatever modelClass is requested, a PopularProductViewModel is returned, cast unchecked to
     * T.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return PopularProductViewModel(
            sellerRepository
        ) as T
    }

}
