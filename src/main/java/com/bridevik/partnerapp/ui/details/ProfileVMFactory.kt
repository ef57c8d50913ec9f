/*
 * create ignores modelClass and always returns a new ProfileViewModel cast unchecked to T, so this
 * factory should only be asked for ProfileViewModel.
 */
package com.bridevik.partnerapp.ui.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.UserRepository

/**
 * Factory for ProfileViewModel that injects the user repository.
 */
class ProfileVMFactory(
    private val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ProfileViewModel(userRepository) as T
    }
}
