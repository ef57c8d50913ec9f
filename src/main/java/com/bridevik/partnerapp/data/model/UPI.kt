/*
 * Serializable record of a UPI entry: its id plus active and primary flags.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class UPI(val id: String, val active: Boolean, val primary: Boolean) : Serializable
