/*
 * Holds a contact's id, name and number, plus mutable selection and colour fields.
 */
package com.bridevik.partnerapp.data.model

class ContactModel(
    val contactID: String,
    val contactName: String,
    val contactNumber: String
) {
    var isSelected = false
    var initialColor: String? = null
}
