/*
 * Reply pairing a success flag and an Error value with a single Stats payload.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Stats

data class DashboardStatsResponse(
    val success: Boolean,
    val errors: Error,
    val data: Stats
)
