/*
 * Plays one YouTube video full screen, using the id passed in the "videoId" extra. onCreate starts
 * the player view with the API key, and the player calls back into this activity as its listener.
 * On success the video is loaded. On a recoverable failure a dialog is shown, and its result
 * re-initializes the player. Any other failure hands the id to an external handler through a
 * vnd.youtube URI.
 */
package com.bridevik.partnerapp.ui.details

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.google.android.youtube.player.YouTubeBaseActivity
import com.google.android.youtube.player.YouTubeInitializationResult
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerView
import com.bridevik.partnerapp.R

class YouTubePlayerActivity : YouTubeBaseActivity(),
    YouTubePlayer.OnInitializedListener {
    lateinit var youTubeView: YouTubePlayerView
    private var YOUTUBE_VIDEO_CODE: String? = null

    companion object {
        private const val RECOVERY_DIALOG_REQUEST = 1
    }
        override fun onCreate (savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            YOUTUBE_VIDEO_CODE = getIntent().getStringExtra("videoId")
            // Window features have to be requested before setContentView, so this order is
            // required.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setContentView(R.layout.activity_you_tube_player)
            youTubeView = findViewById(R.id.youtube_view)
            youTubeView.initialize(getString(R.string.google_api_key), this)
        }

        override fun onInitializationFailure(
            provider: YouTubePlayer.Provider?,
            errorReason: YouTubeInitializationResult
        ) {
            // The dialog uses request code 1, and onActivityResult matches that code to try
            // initializing again.
            if (errorReason.isUserRecoverableError) {
                errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show()
            } else {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("vnd.youtube://$YOUTUBE_VIDEO_CODE")
                    )
                )
            }
        }

        override fun onInitializationSuccess(
            provider: YouTubePlayer.Provider?,
            player: YouTubePlayer,
            wasRestored: Boolean
        ) {
            // When wasRestored is true, the player is restoring its own state, so calling
            // loadVideo again would restart the video.
            if (!wasRestored) {
                player.loadVideo(YOUTUBE_VIDEO_CODE)
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == RECOVERY_DIALOG_REQUEST) {
                // The player is re-initialized whatever the result code, and this activity is
                // passed again as the listener.
                getYouTubePlayerProvider().initialize(getString(R.string.google_api_key), this)
            }
        }

        /**
         * Looks up the same view as youTubeView, typed as a Provider.
         */
        private fun getYouTubePlayerProvider(): YouTubePlayer.Provider {
            return findViewById<YouTubePlayerView>(R.id.youtube_view)
        }
    }
