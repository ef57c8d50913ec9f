/*
 * Records one cart state: its items, status, owning customer and timestamps kept as strings.
 */
package com.bridevik.partnerapp.data.model

import java.util.ArrayList

data class CartSnapshot(
    var __v: Int,
    var _id: String,
    var createdAt: String,
    var items: ArrayList<Item>,
    var status: String,
    var updatedAt: String,
    var user: Customer
)
