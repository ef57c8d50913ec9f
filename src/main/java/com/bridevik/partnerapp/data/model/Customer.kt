/*
 * Describes a customer and their relationship to the user.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class Customer(
    var _id: String,
    var fullName: String,
    var avatar: String,
    var mobileNumber: String,
    val relationship: CustomerRelationship
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var initialColor: String? = null
}
