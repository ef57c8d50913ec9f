/*
 * Callback a view model uses to make its host open either location picker.
 */
package com.bridevik.partnerapp.ui.details.location

interface LocationPickerAction {
    fun openCurrentLocationPicker()
    fun openSearchLocation()
}
