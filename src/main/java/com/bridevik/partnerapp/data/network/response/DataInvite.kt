/*
 * Data class holding one string identifier named _id, compared by value.
 */
package com.bridevik.partnerapp.data.network.response

data class DataInvite(val _id: String)
