/*
 * Serializable pairing of a text string with an integer count.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class FeedBack(
    var text: String,
    var count: Int
) : Serializable
