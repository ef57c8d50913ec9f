/*
 * Forwards two click handlers, which take a View parameter, to a LocationPickerAction. The action
 * must be assigned before any click, because the lateinit property throws until it is set.
 */
package com.bridevik.partnerapp.ui.details.location

import android.view.View
import androidx.lifecycle.ViewModel

class LocationPickerViewModel : ViewModel() {

    lateinit var locationPickerAction: LocationPickerAction

    fun onGetCurrentLocationClicked(view: View) {
        locationPickerAction.openCurrentLocationPicker()
    }

    fun onSearchLocationClicked(view: View) {
        locationPickerAction.openSearchLocation()
    }
}
