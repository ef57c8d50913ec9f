/*
 * Builds AddFruitsViewModel with the given SellerRepository and returns it for any requested class
 * through an unchecked cast.
 */
package com.bridevik.partnerapp.ui.inventory.fruits

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository

class AddFruitsVMFactory(val sellerRepository: SellerRepository): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return AddFruitsViewModel(sellerRepository) as T
    }
}
