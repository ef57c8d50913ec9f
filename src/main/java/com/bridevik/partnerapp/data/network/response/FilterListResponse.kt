/*
 * Wraps a success flag, an errors value and one CategorizedByBrand payload.
 */
package com.bridevik.partnerapp.data.network.response

data class FilterListResponse(
    val success: Boolean,
    val errors: Error,
    val data: CategorizedByBrand
)
