/*
 * Builds an OrderViewModel from the seller and user repositories. The cast is unchecked, so a
 * request for any other ViewModel class still returns an OrderViewModel.
 */
package com.bridevik.partnerapp.ui.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository

class OrderVMFactory(
        private val sellerRepository: SellerRepository,
        val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel?> create(modelClass: Class<T>) : T {
        return OrderViewModel(sellerRepository, userRepository) as T
    }
}
