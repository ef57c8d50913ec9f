/*
 * Declares the package-level constant ORDER_TYPE with the value "PAST".
 */
package com.bridevik.partnerapp.ui.dashboard.orders

const val ORDER_TYPE = "PAST"
