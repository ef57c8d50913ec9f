/*
 * Two-value choice between the active list and the past list of orders.
 */
package com.bridevik.partnerapp.data.repositaries

enum class OrderListType {
    ACTIVE, PAST
}
