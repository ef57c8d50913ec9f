/*
 * Callbacks reporting login progress, success, failure and OTP generation.
 */
package com.bridevik.partnerapp.ui.login

interface AuthListener {
    fun onStarted()
    fun onSuccess()
    fun onFailure(message: String?)
    fun onOtpGenerated()
}
