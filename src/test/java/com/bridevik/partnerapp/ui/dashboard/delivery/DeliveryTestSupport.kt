package com.bridevik.partnerapp.ui.dashboard.delivery

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

val app: Application get() = RuntimeEnvironment.getApplication()

/** Lets the app's IO coroutines answer and runs what they post to the main thread until [done]. */
fun waitFor(what: String, done: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(25)
    }
    fail("Timed out waiting for $what")
}

fun nextStarted(): Intent {
    var intent: Intent? = null
    waitFor("an activity start") { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
    return intent!!
}

fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup().get()

/** Starts the activity an intent of the app names, as the system would. */
fun <T : Activity> follow(intent: Intent, cls: Class<T>): T {
    org.junit.Assert.assertEquals(cls.name, intent.component!!.className)
    return launch(cls, intent)
}

/** The dashboard with its Delivery tab selected, as the user opens it. */
fun openDeliveryTab(): DashboardActivity {
    val dashboard = launch(DashboardActivity::class.java)
    dashboard.binding.appbarDashboard.navViewBottom.selectedItemId = R.id.navigation_delivery
    waitFor("the Delivery tab") { dashboard.findViewById<View?>(R.id.llLocate) != null }
    return dashboard
}

fun Activity.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

fun Activity.click(id: Int) {
    findViewById<View>(id)!!.performClick()
}

fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 4000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

fun latestDialog(): AlertDialog = ShadowAlertDialog.getLatestDialog() as AlertDialog

fun advance(millis: Long) = ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS)

/** Makes WhatsApp look installed, so the app opens chats instead of doing nothing. */
fun installWhatsapp() {
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
}
