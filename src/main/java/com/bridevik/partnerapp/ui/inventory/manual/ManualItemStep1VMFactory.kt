/*
 * Builds the step-one manual item view model, handing it the seller repository given to this
 * factory.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.data.repositaries.SellerRepository

class ManualItemStep1VMFactory(
    val sellerRepository: SellerRepository
) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Returns a ManualItemStep1ViewModel whatever class is asked for, so the cast holds only
        // when that class is requested.
        return ManualItemStep1ViewModel(sellerRepository) as T
    }

}
