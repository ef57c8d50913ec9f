/*
 * Carries the hindi and english strings that a FunGyan holds as its content.
 */
package com.bridevik.partnerapp.data.network.response

data class FunGyanContent(
    val hindi: String,
    val english: String
)
