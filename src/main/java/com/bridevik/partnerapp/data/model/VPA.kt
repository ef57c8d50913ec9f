/*
 * Serializable wrapper around one address string; equality compares that string.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class VPA(val address: String) : Serializable
