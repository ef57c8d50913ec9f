/*
 * Wraps a seven-argument Kotlin function as Play Core's starter interface.
 */
package com.bridevik.partnerapp.ui.dashboard.dashboard

import android.content.Intent
import android.content.IntentSender
import android.os.Bundle

import com.google.android.play.core.common.IntentSenderForResultStarter

import kotlin.jvm.functions.Function7

// Adapts a Kotlin function to Play Core's IntentSenderForResultStarter
internal class DashboardFragmentStarter(
    private val function: Function7<IntentSender, Int, Intent?, Int, Int, Int, Bundle?, Unit>
) : IntentSenderForResultStarter {

    override fun startIntentSenderForResult(
        intentSender: IntentSender,
        requestCode: Int,
        fillInIntent: Intent?,
        flagsMask: Int,
        flagsValues: Int,
        extraFlags: Int,
        options: Bundle?
    ) {
        // Passes all seven arguments to the function unchanged and in the same order; anything the
        // function throws reaches the Play Core caller.
        function(intentSender, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options)
    }
}
