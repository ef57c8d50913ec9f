/*
 * Supplies CustomersViewModel with the given SellerRepository; create ignores modelClass and casts
 * the new instance to T unchecked, so it serves only CustomersViewModel requests.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class CustomersViewModelFactory(val sellerRepository: SellerRepository) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return CustomersViewModel(sellerRepository) as T
    }
}
