/*
 * Holds a success flag and an Error alongside a list of Order records.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Order

import java.util.ArrayList

data class OrderListResponse(
        val success : Boolean,
        val errors: Error,
        val data: ArrayList<Order>
)
