/*
 * Builds a NotAvailableViewModel from the two repositories for ViewModelProvider, returning that
 * type whatever modelClass is asked for.
 */
package com.bridevik.partnerapp.ui.dashboard.notavailable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository

class NotAvailableVMFactory(private val sellerRepository: SellerRepository,private val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return NotAvailableViewModel(
            sellerRepository,userRepository
        ) as T
    }
}
