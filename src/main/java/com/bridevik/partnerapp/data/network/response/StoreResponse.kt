/*
 * Wraps one Store payload together with a success flag and an Error value.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Store

data class StoreResponse  (
    val success: Boolean,
    val errors: Error,
    val data: Store
)
