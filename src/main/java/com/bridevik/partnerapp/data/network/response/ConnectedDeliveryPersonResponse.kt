/*
 * Reply carrying a success flag, an Error value and a mutable ArrayList of ConnectedDeliveryBoy
 * entries.
 */
package com.bridevik.partnerapp.data.network.response

import java.util.ArrayList

data class ConnectedDeliveryPersonResponse(
    val success: Boolean,
    val errors: Error,
    val data : ArrayList<ConnectedDeliveryBoy>
)
