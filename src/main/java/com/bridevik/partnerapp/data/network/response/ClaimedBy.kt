/*
 * Immutable record of one claimant: reward amount, identity, contact details, earned flag and
 * multiplier.
 */
package com.bridevik.partnerapp.data.network.response

data class ClaimedBy(
    val rewardAmount: Double,
    val _id: String,
    val fullName: String,
    val mobileNumber: String,
    val earned: Boolean,
    val multiplier: Int,

    )
