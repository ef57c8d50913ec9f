/*
 * Holds a success flag, an Error, and a password string.
 */
package com.bridevik.partnerapp.data.network.response

data class OtpResponse(
        val success : Boolean,
        val errors: Error,
        val password : String

)
