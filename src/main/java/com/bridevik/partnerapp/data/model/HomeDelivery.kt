/*
 * Serializable delivery settings: a required availability flag plus nullable pricing and range
 * values.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class HomeDelivery(
    var available: Boolean,
    var free: Boolean?,
    var minAmount: Int?,
    var costLow: Int?,
    var costHigh: Int?,
    var range: Int?
) : Serializable {
    /**
     * Read-only alias returning the current available flag, never null.
     */
    val homeDeliveryValue: Boolean
        get() = available
}
