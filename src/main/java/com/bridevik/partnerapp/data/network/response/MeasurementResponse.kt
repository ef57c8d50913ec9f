/*
 * Wraps a success flag, an errors value and a list of plain strings as data.
 */
package com.bridevik.partnerapp.data.network.response

import java.util.ArrayList

data class MeasurementResponse(
    val success: Boolean,
    val errors: Error,
    val data: ArrayList<String>
)
