/*
 * Wraps a success flag, an errors value and a list of FunGyan items.
 */
package com.bridevik.partnerapp.data.network.response

import java.util.ArrayList

data class FunGyanResponse(
    val success: Boolean,
    val errors: Error,
    val data: ArrayList<FunGyan>
)
