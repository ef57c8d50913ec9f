/*
 * Callbacks through which the OTP view model reports progress and outcomes.
 */
package com.bridevik.partnerapp.ui.login

interface OtpResponseListener {
    fun onStarted()
    fun onSuccess()
    fun onFailure(message: String?)
    fun onOnBoardingPending()
    fun onOtpGenerated()
}
