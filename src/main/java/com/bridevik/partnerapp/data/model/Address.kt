/*
 * Holds a nullable location alongside its formatted address text, and is Java-serializable.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class Address(var location: Location?, var formattedAddress: String) : Serializable
