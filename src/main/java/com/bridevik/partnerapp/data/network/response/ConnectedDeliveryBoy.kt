/*
 * Serializable delivery-person record holding contact, charge, mode and a relationship value.
 */
package com.bridevik.partnerapp.data.network.response

import java.io.Serializable

data class ConnectedDeliveryBoy(
    val _id: String,
    val mobileNumber: String,
    val avatar: String,
    val deliveryCharge: String,
    val deliveryMode: String,
    val fullName: String,
    val relationship: DeliveryBoyRelationship,
) : Serializable {
    /**
     * Declared in the body, so the generated equals, hashCode, toString and copy ignore it.
     */
    var initialColor: String? = null
}
