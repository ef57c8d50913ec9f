package com.bridevik.partnerapp.ui.order

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

/** Lays the list out as a 1080 px wide screen would, so that its rows exist as views. */
fun RecyclerView.layOut(): RecyclerView {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return this
}
