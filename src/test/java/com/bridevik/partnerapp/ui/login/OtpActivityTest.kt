/*
 * Drives the OTP screen against a fresh backend, reaching it as the app does. otpScreenFor fills
 * Login, presses Send and builds OtpActivity from the exact intent Login started, so the server
 * holds a password for that number. Results are read back through a UserRepository over the
 * application context, whose loginStatus, mobileNumber and onBoardingStatus show what the screen
 * stored. The tests cover local and server refusal, the two routes after a right password, the
 * countdown with resend, and an unreachable backend. That last case sets a system property that
 * tearDown clears.
 */
package com.bridevik.partnerapp.ui.login

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J4: verify the password the stand-in sent, wrong or empty passwords, the countdown and resend. */
@RunWith(RobolectricTestRunner::class)
class OtpActivityTest {

    private lateinit var server: BackendServer
    /**
     * Built on first use and reused within a test; it reads the same stored login that the screen
     * writes.
     */
    private val repository by lazy {
        val app = RuntimeEnvironment.getApplication()
        UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app)
    }

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the URL override set by unreachableBackendShowsAMessage so that the next test
        // talks to its own server.
        System.clearProperty("partnerapp.backend.url")
    }

    /** Asks for a password on the Login screen and opens the OTP screen it starts. */
    private fun otpScreenFor(number: String): OtpActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.etMobileNumber.setText(number)
        login.binding.cbTerms.isChecked = true
        login.binding.bSendOtp.performClick()
        return Robolectric.buildActivity(OtpActivity::class.java, awaitStarted(login, OtpActivity::class.java)).setup().get()
    }

    private fun submit(activity: OtpActivity, otp: String) {
        activity.binding.etOtp.setText(otp)
        activity.binding.bSubmit.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun rightPasswordStoresTheLoginAndOpensContactDetails() {
        val activity = otpScreenFor("9123456780")
        assertTrue(activity.binding.tvMessageString.text.contains("9123456780"))

        // An empty value and five digits both fail locally with the same message before any
        // request. Six zeros pass that check but the server refuses them, so no login is stored.
        submit(activity, "")
        assertEquals("Please Enter OTP", snackbarText(activity))
        submit(activity, "12345")
        assertEquals("Please Enter OTP", snackbarText(activity))
        submit(activity, "000000")
        waitUntil("the server's message") { snackbarText(activity) == "The OTP you entered is incorrect" }
        assertFalse(repository.loginStatus)

        submit(activity, server.sentOtp("9123456780"))
        val next = awaitStarted(activity, ContactDetailsActivity::class.java)
        // The two flags together clear the task, so Back from the next screen cannot return to the
        // OTP or login screens.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, next.flags)
        assertTrue(repository.loginStatus)
        assertEquals("9123456780", repository.mobileNumber)
        assertFalse(repository.onBoardingStatus)
    }

    @Test
    fun onboardedStoreGoesToDashboard() {
        // The server treats this number's store as already onboarded, so the right password leads
        // to the dashboard instead of contact details.
        val activity = otpScreenFor("9876543210")
        submit(activity, server.sentOtp("9876543210"))
        awaitStarted(activity, DashboardActivity::class.java)
        assertTrue(repository.onBoardingStatus)
    }

    @Test
    fun resendAppearsAfterTheCountdownAndSendsANewPassword() {
        val activity = otpScreenFor("9123456780")
        val first = server.sentOtp("9123456780")
        assertEquals(View.VISIBLE, activity.binding.rlCountdown.visibility)
        assertEquals(View.GONE, activity.binding.textView6.visibility)

        // Advances looper time by 46 seconds, enough for the countdown to end and swap the timer
        // for the resend link.
        ShadowLooper.idleMainLooper(46, TimeUnit.SECONDS)
        assertEquals(View.GONE, activity.binding.rlCountdown.visibility)
        assertEquals(View.VISIBLE, activity.binding.textView6.visibility)

        activity.binding.textView6.performClick()
        waitUntil("the new password") { snackbarText(activity) == "Otp Generated" }
        assertEquals(View.GONE, activity.binding.textView6.visibility)
        assertEquals(View.VISIBLE, activity.binding.rlCountdown.visibility)
        assertNotNull(server.sentOtp("9123456780"))
        // The password from before the resend is refused, so resending replaces it rather than
        // adding a second valid one.
        submit(activity, first)
        waitUntil("the old password to be refused") { snackbarText(activity) == "The OTP you entered is incorrect" }
    }

    @Test
    fun unreachableBackendShowsAMessage() {
        // The .invalid top-level domain never resolves, so every request fails. The screen is
        // built directly with a number extra, skipping Login.
        System.setProperty("partnerapp.backend.url", "http://backend.invalid/api/")
        val intent = Intent(RuntimeEnvironment.getApplication(), OtpActivity::class.java)
            .putExtra("mobileNumber", "9123456780")
        val activity = Robolectric.buildActivity(OtpActivity::class.java, intent).setup().get()
        submit(activity, "123456")
        waitUntil("a message") { snackbarText(activity) != null }
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertFalse(repository.loginStatus)
    }
}
