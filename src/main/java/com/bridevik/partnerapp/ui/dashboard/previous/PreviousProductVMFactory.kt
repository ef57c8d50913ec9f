/*
 * Supplies PreviousProductViewModel with its SellerRepository and returns that type whatever class
 * is requested, through an unchecked cast to T.
 */
package com.bridevik.partnerapp.ui.dashboard.previous

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository

class PreviousProductVMFactory(val sellerRepository: SellerRepository) : ViewModelProvider.NewInstanceFactory() {


    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return PreviousProductViewModel(sellerRepository) as T
    }


}
