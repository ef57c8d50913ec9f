/*
 * create ignores modelClass and returns a new StoreDetailsViewModel built on the given repository,
 * cast unchecked to T, so it serves only StoreDetailsViewModel requests.
 */
package com.bridevik.partnerapp.ui.details.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.UserRepository

/**
 * Factory for StoreDetailsViewModel that injects the user repository.
 */
class StoreDetailsVMFactory(
    private val repository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return StoreDetailsViewModel(repository) as T
    }
}
