/*
 * Pairs a token string with a Store, and has no success or error fields of its own.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Store

data class Data(
    val token: String,
    val store: Store

)
