package com.bridevik.partnerapp.ui.order

import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowLooper

/**
 * Lets the app's IO work answer and runs the main looper, a frame (16 ms) at a time so that layout
 * passes happen too, until [done] holds (10 s at most).
 */
fun awaitUntil(what: String, done: () -> Boolean) {
    repeat(200) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        if (done()) return
        Thread.sleep(50)
    }
    ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    if (!done()) fail("Timed out waiting for: $what")
}
