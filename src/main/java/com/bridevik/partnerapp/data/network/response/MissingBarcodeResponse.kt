/*
 * Holds a success flag, an Error, and a list of Barcode entries.
 */
package com.bridevik.partnerapp.data.network.response

import java.util.ArrayList

data class MissingBarcodeResponse(
        val success : Boolean,
        val errors: Error,
        val data: ArrayList<Barcode>
)
