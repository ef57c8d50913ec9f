/*
 * A single callback that ProfileActivity implements and assigns to its view model's
 * profileActionListener.
 */
package com.bridevik.partnerapp.ui.details

interface ProfileActionListener {

	fun onCaptureImageClicked()

}
