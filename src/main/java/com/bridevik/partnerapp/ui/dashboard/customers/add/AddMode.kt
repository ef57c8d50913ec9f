/*
 * Enumerates the two add targets, CUSTOMER and DELIVERY_BOY, with no other data.
 */
package com.bridevik.partnerapp.ui.dashboard.customers.add

enum class AddMode() {
    CUSTOMER, DELIVERY_BOY
}
