// Stand-in for YouTubeBaseActivity of the YouTube Android Player API (a jar Google handed out, served
// by no registry). The stand-in YouTubePlayerView needs no help from its activity, so this is a plain
// android.app.Activity.
package com.google.android.youtube.player;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

public class YouTubeBaseActivity extends Activity {

    // The framework's findViewById is @Nullable; the app's subclass reads its view into non-null types.
    @Override
    @NonNull
    @SuppressWarnings("TypeParameterUnusedInFormals")
    public <T extends View> T findViewById(int id) {
        return super.findViewById(id);
    }
}
