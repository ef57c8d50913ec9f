/*
 * Callbacks through which the store-details view model asks its screen for dialogs, navigation and
 * the day views.
 */
package com.bridevik.partnerapp.ui.details.store

import android.view.View

interface StoreDetailsActionListener {
    fun showTimePicker(view: View)
    fun showNextActivity()
    fun onEditCompletion()
    fun onFruitsAndVegUnChecked()
    fun onDayClicked(view: View)
    fun setOpenDaysView(days: ArrayList<Int>?)
}
