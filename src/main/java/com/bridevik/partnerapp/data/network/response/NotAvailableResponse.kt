/*
 * Holds a success flag, an Error, and a list of NotAvailableObject entries.
 */
package com.bridevik.partnerapp.data.network.response

import java.util.ArrayList

data class NotAvailableResponse(
        val success : Boolean,
        val errors: Error,
        val data: ArrayList<NotAvailableObject>
)
