/*
 * Returns an ActiveOrderViewModel built on the given repository for every requested class, so it
 * only fits requests for that type.
 */
package com.bridevik.partnerapp.ui.dashboard.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class ActiveOrderVMFactory(val sellerRepository: SellerRepository) : ViewModelProvider.NewInstanceFactory(){
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return ActiveOrderViewModel(sellerRepository) as T
    }
}
