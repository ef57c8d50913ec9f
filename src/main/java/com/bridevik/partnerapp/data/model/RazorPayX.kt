/*
 * Wraps a list of fund accounts in one Serializable data class.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class RazorPayX (
    val fundAccounts :ArrayList<FundAccount>
):Serializable
