/*
 * Bundles a success flag and an Error value with a DataMessage payload.
 */
package com.bridevik.partnerapp.data.network.response

data class RemindResponse (
    val success: Boolean,
    val errors :  Error,
    val data: DataMessage
)
