/*
 * Like CardData, but claimedBy holds one ClaimedBy record instead of a list.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

data class CardDataClaimed(
    val _id: String,
    val claimedBy: ClaimedBy,
    val entity: ProductVariantDataProduct
) {
}
