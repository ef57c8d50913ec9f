/*
 * Callbacks from NearbyPersonListAdapter rows for call, WhatsApp and profile picture taps, and for
 * changes in all-selected state.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

interface NearbyPersonListener {
    fun onCallClicked(mobileNumber: String)
    fun onWhatsappClicked(mobileNumber: String)
    fun isAllSelected(isSelected: Boolean)
    fun onProfilePicClicked(imageUrl: String?)
}
