/*
 * Builds OtpViewModel instances for ViewModelProvider, passing in the repository this factory was
 * made with.
 */
package com.bridevik.partnerapp.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.UserRepository

/**
 * Factory for OtpViewModel that injects the user repository.
 */
class OtpViewModelFactory(
    private val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so any requested type gets an OtpViewModel.
        return OtpViewModel(userRepository) as T
    }
}
