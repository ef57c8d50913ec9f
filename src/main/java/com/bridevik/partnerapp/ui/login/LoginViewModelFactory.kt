/*
 * Builds LoginViewModel instances for ViewModelProvider, passing in the repository this factory
 * was made with.
 */
package com.bridevik.partnerapp.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.UserRepository

/**
 * Factory for LoginViewModel that injects the user repository.
 */
class LoginViewModelFactory(
    private val repository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so any requested type gets a LoginViewModel.
        return LoginViewModel(repository) as T
    }
}
