/*
 * create ignores modelClass and returns a fresh ContactDetailsViewModel built on the given
 * UserRepository, cast unchecked to T, so it fits only requests for that class.
 */
package com.bridevik.partnerapp.ui.details.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.UserRepository

/**
 * Factory for ContactDetailsViewModel that injects the user repository.
 */
class ContactDetailsVMFactory(
    private val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ContactDetailsViewModel(userRepository) as T
    }
}
