package com.bridevik.partnerapp.ui.details

import android.app.Activity
import android.content.Intent
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper (and its clock, so pending data bindings and posted work run) while the
 * app's IO work answers, until [done] holds (10 s at most).
 */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(200) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        if (done()) return
        Thread.sleep(25)
    }
    fail("Timed out waiting for: $what")
}

/** Waits for [activity] to start an activity of [type] and returns that Intent. */
fun startedBy(activity: Activity, type: Class<*>): Intent {
    var intent: Intent? = null
    waitFor("${type.simpleName} to be started") {
        intent = shadowOf(activity).nextStartedActivity
        intent != null
    }
    assertEquals(type.name, intent!!.component!!.className)
    return intent!!
}

/** The text of the TextView [id] on [this] screen. */
fun Activity.shown(id: Int): String = findViewById<android.widget.TextView>(id)!!.text.toString()

/** The row views a RecyclerView shows, once it has laid out [count] of them. */
fun rows(list: androidx.recyclerview.widget.RecyclerView, count: Int): List<android.view.View> {
    waitFor("$count rows") { list.childCount == count }
    return (0 until count).map { list.getChildAt(it) }
}
