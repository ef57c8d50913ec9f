/*
 * Wraps a success flag, an errors value and a DataInvite payload.
 */
package com.bridevik.partnerapp.data.network.response

data class InviteUserResponse(
    val success: Boolean,
    val errors: Error,
    val data: DataInvite
)
