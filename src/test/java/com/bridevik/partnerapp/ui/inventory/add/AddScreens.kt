package com.bridevik.partnerapp.ui.inventory.add

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bridevik.partnerapp.ui.inventory.InventoryActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/**
 * Runs the main looper (20 ms of its clock a step, so frames and data-binding passes run) while the
 * app's IO work answers, until [done] holds (10 s at most).
 */
fun awaitUntil(what: String, done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(50)
    }
    shadowOf(Looper.getMainLooper()).idle()
    if (!done()) fail("Timed out waiting for: $what")
}

/** findViewById for views the screen must have (android-all marks findViewById @Nullable). */
fun <T : View> Activity.find(id: Int): T = findViewById<T>(id)!!
fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
fun <T : View> Dialog.find(id: Int): T = findViewById<T>(id)!!

/** InventoryActivity as the dashboard opens it, once it knows whether the store sells fruits. */
fun openInventory(): InventoryActivity {
    val inventory = Robolectric.buildActivity(InventoryActivity::class.java).setup().get()
    awaitUntil("the store's fruits & vegetables setting") { inventory.sellFruitsAndVeg }
    return inventory
}

/** Taps the add control, then the option [optionId] of the add sheet. */
fun InventoryActivity.pickAddMode(optionId: Int) {
    find<View>(com.bridevik.partnerapp.R.id.tvInventoryScan).performClick()
    ShadowLooper.idleMainLooper()
    val sheet = supportFragmentManager.findFragmentByTag("PFRAG") as AddItemBottomSheet
    sheet.requireView().find<View>(optionId).performClick()
    ShadowLooper.idleMainLooper()
}

/** The screen [from] started last, opened as Android would open it. */
inline fun <reified T : Activity> opened(from: Activity): T {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing was started")
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** The row at [position], after a layout pass. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}
