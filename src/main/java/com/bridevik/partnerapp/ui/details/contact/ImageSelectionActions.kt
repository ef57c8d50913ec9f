/*
 * Callbacks a host implements to learn which image source was picked.
 */
package com.bridevik.partnerapp.ui.details.contact

interface ImageSelectionActions {
    fun onGalleryClicked()
    fun onCaptureClicked()
}
