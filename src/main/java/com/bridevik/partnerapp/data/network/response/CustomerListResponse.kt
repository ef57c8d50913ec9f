/*
 * Reply pairing a success flag and an Error value with a read-only list of Customer.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Customer

data class CustomerListResponse(
    val success: Boolean,
    val errors: Error,
    val data: List<Customer>
)
