/*
 * Wraps a success flag, an errors value and a list of Faq items.
 */
package com.bridevik.partnerapp.data.network.response

import java.util.ArrayList

data class FaqResponse(
    val success: Boolean,
    val errors: Error,
    val data: ArrayList<Faq>
)
