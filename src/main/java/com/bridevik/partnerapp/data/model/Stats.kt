/*
 * Groups integer counts, such as orders, feedback and inventory, in one data class.
 */
package com.bridevik.partnerapp.data.model

data class Stats(
    var feedback: Int,
    var inventoryCount: Int,
    var mostPopular: Int,
    var orders: Int,
    var previouslyOrderedProducts: Int,
    var notifyAvailability: Int




)
