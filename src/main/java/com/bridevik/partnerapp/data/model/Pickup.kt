/*
 * Holds one mutable pickup availability flag; it implements Serializable so it can pass through
 * Java serialization.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class Pickup(
    var available: Boolean
) : Serializable
