package com.bridevik.partnerapp.ui.details.contact

import com.bridevik.partnerapp.data.model.StoreRequestModel

/**
 * Callbacks from ContactDetailsViewModel to its screen; all arrive on the main thread.
 */
interface ContactDetailsActions {
    fun openStoreDetails(storeRequestObject: StoreRequestModel)
    fun onSellerDataPatched()
    fun openLocationPicker()
    fun onSelectImage()
}
