/*
 * Pairs an id and an image URL with its FunGyanContent.
 */
package com.bridevik.partnerapp.data.network.response

data class FunGyan(
    val _id: String,
    val imageURL: String,
    val content: FunGyanContent
)
