/*
 * Serializable account record with an id, account type and VPA.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class FundAccount(
    val id: String,
    val account_type: String,
    val vpa: VPA
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}
