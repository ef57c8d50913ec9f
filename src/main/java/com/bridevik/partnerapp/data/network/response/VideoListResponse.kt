/*
 * Carries a success flag, an Error and a mutable ArrayList of VideoObject items, the entry type
 * declared alongside.
 */
package com.bridevik.partnerapp.data.network.response

data class VideoListResponse (
    val success: Boolean,
    val errors :  Error,
    val data: ArrayList<VideoObject>
)
