/*
 * Describes one store image by its link, type label and approval flag.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class StoreImage(
    var approved: Boolean,
    var imageType: String,
    var link: String
):Serializable
