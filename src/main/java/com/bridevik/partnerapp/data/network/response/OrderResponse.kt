/*
 * Holds a success flag, an Error, and a single Order.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Order

data class OrderResponse(
        val success : Boolean,
        val errors: Error,
        val data: Order
)
