// Stand-in for YouTubeInitializationResult of the YouTube Android Player API (a jar Google handed out,
// served by no registry). The stand-in player fails in one way only, and the user cannot fix it.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /** initialize() was given no developer key. */
    DEVELOPER_KEY_INVALID;

    public boolean isUserRecoverableError() {
        return false;
    }

    /** A dialog naming the error; with nothing recoverable, no result is ever sent under requestCode. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("YouTube player: " + name())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
