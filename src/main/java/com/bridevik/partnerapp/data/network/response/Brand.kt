/*
 * Serializable brand record, so Java serialization can carry it; only count may be null, and the
 * other fields require values.
 */
package com.bridevik.partnerapp.data.network.response

import java.io.Serializable

data class Brand(
    val _id: String,
    val count: String?,
    val brandName: String,
    val brandSlug: String,
    val brandLogo: String,
    val brandId: String
): Serializable
