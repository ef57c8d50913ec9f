/*
 * Pairs a success flag and an Error value with a single CdnObject payload.
 */
package com.bridevik.partnerapp.data.network.response

data class CDNResponse(val success: Boolean, val errors: Error, val data: CdnObject)
