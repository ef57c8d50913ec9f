/*
 * Builds a DashboardViewModel from the two repositories it holds, for use by ViewModelProvider.
 */
package com.bridevik.partnerapp.ui.dashboard.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository

class DashboardVMFactory(
    private val userRepository: UserRepository,
    private val sellerRepository: SellerRepository
) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request yields a DashboardViewModel cast to T.
        return DashboardViewModel(userRepository, sellerRepository) as T
    }
}
