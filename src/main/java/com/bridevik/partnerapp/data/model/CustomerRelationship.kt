/*
 * Captures a relationship's status, its reminder and active flags, and an optional nickname.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class CustomerRelationship(
    val status: String,
    val remindActive: Boolean,
    val active: Boolean,
    val nickName: String?
):Serializable
