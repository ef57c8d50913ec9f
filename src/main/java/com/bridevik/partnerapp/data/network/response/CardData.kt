/*
 * Holds a card's id, its product entity and a list of ClaimedBy records.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

data class CardData(
    val _id: String,
    val claimedBy: ArrayList<ClaimedBy>,
    val entity: ProductVariantDataProduct
) {
}
