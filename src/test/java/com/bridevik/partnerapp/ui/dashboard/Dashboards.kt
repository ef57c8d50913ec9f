/*
 * Shared helpers for the dashboard tests. openDashboardController starts SplashActivity with a
 * launcher intent carrying the caller's extras, then advances the main looper until Splash starts
 * an activity. It checks that the started activity is DashboardActivity and builds it from that
 * exact intent, so any extras Splash forwards arrive. The other helpers reach the dashboard tab's
 * fragment and binding through the nav host, check the next started intent, and flatten the text
 * under a view.
 */
package com.bridevik.partnerapp.ui.dashboard

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.databinding.DataBindingUtil
import com.bridevik.partnerapp.databinding.FragmentDashboardBinding
import com.bridevik.partnerapp.ui.dashboard.dashboard.DashboardFragment
import com.bridevik.partnerapp.ui.login.SplashActivity
import com.bridevik.partnerapp.ui.order.awaitUntil
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Starts the app from the launcher's Splash and opens the DashboardActivity it starts. */
fun openDashboard(app: Application, extras: Intent = Intent()): DashboardActivity =
    openDashboardController(app, extras).get()

/** As [openDashboard]; [beforeCreate] runs between Splash's start and the dashboard's creation. */
fun openDashboardController(app: Application, extras: Intent = Intent(), beforeCreate: () -> Unit = {}): ActivityController<DashboardActivity> {
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
    // The launcher action and category make Splash see a launcher start; putExtras copies the
    // caller's extras, such as notification data, onto it.
    val splash = Intent(launcher).setClassName(app, SplashActivity::class.java.name).putExtras(extras)
    Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
    var started: Intent? = null
    awaitUntil("Splash to start the dashboard") {
        // Each check advances the main looper by 100 ms, so work Splash posts with a delay gets to
        // run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        started = shadowOf(app).nextStartedActivity
        started != null
    }
    assertEquals(DashboardActivity::class.java.name, started!!.component!!.className)
    // Runs after the dashboard intent is captured but before DashboardActivity is created, so a
    // test can change state the dashboard reads at creation.
    beforeCreate()
    return Robolectric.buildActivity(DashboardActivity::class.java, started).setup()
}

/** The fragment the navigation graph shows on the Dashboard tab. */
fun dashboardFragment(activity: DashboardActivity): DashboardFragment {
    // The nav host's primaryNavigationFragment is the destination currently shown; the cast fails
    // unless the Dashboard tab is showing.
    val host = activity.supportFragmentManager.findFragmentById(com.bridevik.partnerapp.R.id.nav_host_fragment)!!
    return host.childFragmentManager.primaryNavigationFragment as DashboardFragment
}

/**
 * The !! fails if the fragment's root view was not inflated with data binding.
 */
fun dashboardBinding(activity: DashboardActivity): FragmentDashboardBinding =
    DataBindingUtil.getBinding(dashboardFragment(activity).requireView())!!

/** The activity [activity] started last, checked against [type]. */
fun nextStarted(activity: Activity, type: Class<*>): Intent {
    // Consumes the recorded intent; if none was started, the null class name fails the assertion.
    val intent = shadowOf(activity).nextStartedActivity
    assertEquals(type.name, intent?.component?.className)
    return intent
}

/** Every text shown under [view], one per line. */
fun textOf(view: android.view.View): String = when (view) {
    is android.widget.TextView -> view.text.toString()
    is android.view.ViewGroup -> (0 until view.childCount).joinToString("\n") { textOf(view.getChildAt(it)) }
    else -> ""
}
