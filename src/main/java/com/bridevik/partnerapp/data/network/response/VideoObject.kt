/*
 * Describes one video entry by title, description, thumbnail and videoId, each typed as a
 * non-nullable String.
 */
package com.bridevik.partnerapp.data.network.response

data class VideoObject (
    val title: String,
    val description : String,
    val thumbnail : String,
    val videoId : String
)
