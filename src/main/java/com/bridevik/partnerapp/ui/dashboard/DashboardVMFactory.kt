/*
 * Builds DashboardViewModel instances for a ViewModelProvider and hands each new view model the
 * two repositories given to the factory's constructor.
 */
package com.bridevik.partnerapp.ui.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository

/**
 * Factory for DashboardViewModel that injects the repositories
 */
class DashboardVMFactory(
    private val userRepository: UserRepository,
    private val sellerRepository: SellerRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never checked and the cast is unchecked, so the result is only correct
        // when DashboardViewModel is the class requested.
        return DashboardViewModel(userRepository, sellerRepository) as T
    }
}
