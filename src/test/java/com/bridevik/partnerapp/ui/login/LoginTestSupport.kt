package com.bridevik.partnerapp.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper (advancing its clock by [stepMs]) until [done] holds, while IO threads work. */
fun waitUntil(what: String, stepMs: Long = 0, done: () -> Boolean) {
    repeat(200) {
        if (stepMs > 0) ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(50)
    }
    fail("Timed out waiting for: $what")
}

/** The text of the snackbar shown last in [activity], or null. */
fun snackbarText(activity: Activity): String? {
    val texts = ArrayList<String>()
    fun walk(view: View) {
        if (view is TextView && view.id == com.google.android.material.R.id.snackbar_text) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(activity.window.decorView)
    return texts.lastOrNull()
}

/** Waits until [activity] starts a [type] activity and returns its intent; other starts (the hint picker) are passed over. */
fun awaitStarted(activity: Activity, type: Class<*>): Intent {
    var found: Intent? = null
    waitUntil("${type.simpleName} to start") {
        var intent = shadowOf(activity).nextStartedActivity
        while (intent != null && intent.component?.className != type.name) intent = shadowOf(activity).nextStartedActivity
        found = intent
        intent != null
    }
    return found!!
}
