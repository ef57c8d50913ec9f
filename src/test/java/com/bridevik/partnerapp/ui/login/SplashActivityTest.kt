/*
 * Starts SplashActivity from the intent that the manifest's launcher entry resolves to, and checks
 * which screen it routes to. Routing follows stored state. A first open goes to onboarding and
 * clears the first-open flag; later opens go to Login. After logIn with onBoarded false or true,
 * it goes to contact details or the dashboard, and a deep link's path becomes extras. nextStarted
 * polls the application's started intents, so null means no route was taken. The retry test stops
 * the server, expects an error dialog, restarts on the same port and presses the positive button.
 */
package com.bridevik.partnerapp.ui.login

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.repositaries.AppPreferencesHelper
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsActivity
import com.bridevik.partnerapp.ui.login.onboarding.OnBoardingActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /** The intent the launcher sends: the manifest's MAIN/LAUNCHER activity. */
    private fun launcherIntent(data: Uri? = null): Intent {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // single() fails the test unless exactly one activity answers MAIN with LAUNCHER in this
        // package.
        val info = app.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        return intent.setClassName(app, info.name).setData(data)
    }

    private fun nextStarted(): Intent? {
        // 60 rounds of a 50 ms sleep plus 100 ms of looper time give background work about 3 s of
        // real time and 6 s of looper time before null is returned.
        repeat(60) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            shadowOf(app).nextStartedActivity?.let { return it }
        }
        return null
    }

    private fun route(data: Uri? = null): Intent? {
        val intent = launcherIntent(data)
        // Confirms that the launcher entry is the splash screen before its routing is checked.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
        return nextStarted()
    }

    @Test
    fun routesByFirstOpenLoginAndOnboarding() {
        assertEquals(OnBoardingActivity::class.java.name, route()!!.component!!.className)
        assertFalse(AppPreferencesHelper(app).firstOpen)
        assertNotNull(Cdn.cdnObject)
        assertEquals(LoginActivity::class.java.name, route()!!.component!!.className)

        logIn(app, server, onBoarded = false)
        assertEquals(ContactDetailsActivity::class.java.name, route()!!.component!!.className)

        logIn(app, server, onBoarded = true)
        // The path /orders/123 becomes notificationType "order" and data "123" on the dashboard
        // intent.
        val dashboard = route(Uri.parse("https://store.shop.example/orders/123"))!!
        assertEquals(DashboardActivity::class.java.name, dashboard.component!!.className)
        assertEquals("order", dashboard.getStringExtra("notificationType"))
        assertEquals("123", dashboard.getStringExtra("data"))
        assertEquals(1, AppPreferencesHelper(app).getValueInt("PREF_KEY_APP_OPEN_COUNT"))
    }

    @Test
    fun retriesUntilTheBackendAnswers() {
        // The port is kept so that the restarted server answers at the same base URL the app is
        // already using.
        val port = Uri.parse(server.baseUrl()).port
        server.stop()
        Robolectric.buildActivity(SplashActivity::class.java, launcherIntent()).setup()
        assertNull(nextStarted())
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals("Could not get responses from server", shadowOf(dialog).message)

        // Restarting before the click lets the retry reach a live server. First-open is still
        // unset in this test, so it routes to onboarding.
        server = BackendServer.start(port)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals(OnBoardingActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
