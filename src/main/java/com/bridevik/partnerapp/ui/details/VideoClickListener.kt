/*
 * Callback through which a video row reports the id of the clicked video.
 */
package com.bridevik.partnerapp.ui.details

interface VideoClickListener {
    fun onVideoClicked(videoId: String)
}
