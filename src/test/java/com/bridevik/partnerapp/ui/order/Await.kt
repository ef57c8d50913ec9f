package com.bridevik.partnerapp.ui.order

import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper while the app's IO work answers, until [done] holds (10 s at most). */
fun awaitUntil(what: String, done: () -> Boolean) {
    repeat(200) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(50)
    }
    ShadowLooper.idleMainLooper()
    if (!done()) fail("Timed out waiting for: $what")
}
