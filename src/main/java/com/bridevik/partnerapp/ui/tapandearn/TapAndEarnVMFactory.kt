/*
 * Builds TapAndEarnViewModel for ViewModelProvider from the two repositories the activity
 * supplies.
 */
package com.bridevik.partnerapp.ui.tapandearn

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository

@Suppress("UNCHECKED_CAST")
class TapAndEarnVMFactory(
    private val userRepository: UserRepository,
    private val sellerRepository: SellerRepository
    ) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always returns a TapAndEarnViewModel cast to T, so it should only be
     * asked for that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TapAndEarnViewModel(userRepository, sellerRepository) as T
    }
}
