/*
 * Serializable holder for a list of coordinate numbers and a type string.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class Location(
        var coordinates: MutableList<Double>,
        var type: String
) : Serializable
