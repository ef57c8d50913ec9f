/*
 * Robolectric test that SplashActivity passes an https app link and notification extras on to
 * DashboardActivity as notificationType and data extras. The test runs against a fresh backend
 * with a logged-in, onboarded session. dashboardIntentFor builds Splash with an intent, waits for
 * the next started activity, checks that it is the Dashboard and returns its intent for the extras
 * to be checked.
 */
package com.bridevik.partnerapp.ui.login

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J5: Splash hands app links and notification extras to the Dashboard. */
@RunWith(RobolectricTestRunner::class)
class AppLinksTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        // onBoarded = true sets up the session in which every route below is expected to lead to
        // the Dashboard.
        logIn(app, server, onBoarded = true)
    }

    @After
    fun tearDown() = server.stop()

    private fun dashboardIntentFor(intent: Intent): Intent {
        // setClass points the given intent at Splash while keeping its action, data and extras.
        Robolectric.buildActivity(SplashActivity::class.java, intent.setClass(app, SplashActivity::class.java)).setup()
        var started: Intent? = null
        // nextStartedActivity consumes the intent when read, so it is kept in started once found.
        waitUntil("Splash to route", stepMs = 100) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(DashboardActivity::class.java.name, started!!.component!!.className)
        return started!!
    }

    @Test
    fun inventoryLinkAndNotificationExtrasReachTheDashboard() {
        // The manifest hands the link to Splash.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.shop.example/inventory"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // setPackage limits the query to this app, and single throws unless exactly one activity
        // takes the link.
        assertEquals(SplashActivity::class.java.name,
            app.packageManager.queryIntentActivities(link, 0).single().activityInfo.name)
        val inventory = dashboardIntentFor(link)
        assertEquals("inventory", inventory.getStringExtra("notificationType"))
        // The link carries no id, and the Dashboard receives an empty data string.
        assertEquals("", inventory.getStringExtra("data"))

        // targetType and targetId arrive as notificationType and data.
        val order = dashboardIntentFor(Intent().putExtra("targetType", "order").putExtra("targetId", "ord42"))
        assertEquals("order", order.getStringExtra("notificationType"))
        assertEquals("ord42", order.getStringExtra("data"))

        val tapAndEarn = dashboardIntentFor(Intent().putExtra("targetType", "tap-and-earn").putExtra("targetId", ""))
        assertEquals("tap-and-earn", tapAndEarn.getStringExtra("notificationType"))
    }
}
