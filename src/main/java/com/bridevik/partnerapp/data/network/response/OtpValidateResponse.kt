/*
 * Holds a success flag, an Error, and a Data payload.
 */
package com.bridevik.partnerapp.data.network.response

data class OtpValidateResponse (
    val success : Boolean,
    val errors : Error,
    val data: Data
)
