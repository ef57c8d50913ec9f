/*
 * Wraps one mutable list of strings under the android field.
 */
package com.bridevik.partnerapp.data.model

data class FCMIds(
    var android: List<String>

)
