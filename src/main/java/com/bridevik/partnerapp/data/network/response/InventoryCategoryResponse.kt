/*
 * Unlike the other responses here, data is a var, so the Category list can be replaced after
 * construction.
 */
package com.bridevik.partnerapp.data.network.response

import java.util.ArrayList

data class InventoryCategoryResponse(
    val success: Boolean,
    val errors: Error,
    var data: ArrayList<Category>
)
