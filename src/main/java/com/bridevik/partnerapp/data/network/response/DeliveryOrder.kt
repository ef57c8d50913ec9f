/*
 * Delivery order record with status, charge, distance, timestamps, expiry minutes and the selected
 * and candidate delivery people.
 */
package com.bridevik.partnerapp.data.network.response

data class DeliveryOrder(
    val status: String,
    val statusSlug: String,
    val statusColorCode: String,
    val _id: String,
    val deliveryCharge: String,
    val deliveryDistance: String,
    val createdAt: String,
    val expiryMinutes: Double,
    val selectedDeliveryBoy: DeliveryBoy,
    val updatedAt: String,
    val deliveryBoys: ArrayList<DeliveryBoy>
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; stays null until
     * assigned.
     */
    var timeRemaining: Long? = null
}
