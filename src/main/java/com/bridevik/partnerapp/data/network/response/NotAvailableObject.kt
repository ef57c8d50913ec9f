/*
 * Pairs a Product with a user ID count and an _id string.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Product

data class NotAvailableObject(
        val userIdsCount: Int,
        val _id: String,
        val productData : Product
)
