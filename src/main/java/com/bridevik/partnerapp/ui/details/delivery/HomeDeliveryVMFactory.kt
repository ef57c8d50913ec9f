/*
 * Builds HomeDeliveryViewModel on the given UserRepository whatever modelClass asks for; the T
 * bound admits a nullable ViewModel type, and the cast is unchecked.
 */
package com.bridevik.partnerapp.ui.details.delivery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.data.repositaries.UserRepository

class HomeDeliveryVMFactory(
    private val userRepository: UserRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return HomeDeliveryViewModel(userRepository) as T
    }
}
