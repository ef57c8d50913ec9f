/*
 * Clears the isUpdating flag after a failed accept attempt.
 */
package com.bridevik.partnerapp.ui.order

suspend fun OrderViewModel.onAcceptClickedFailed() {
    isUpdating.value = false
}
