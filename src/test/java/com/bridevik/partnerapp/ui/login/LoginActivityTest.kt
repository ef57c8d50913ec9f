/*
 * Drives LoginActivity under Robolectric against a backend server started before each test and
 * stopped after it. The first test feeds the hint picker a picked credential and checks that the
 * field gets the bare ten digits. It then presses Send and waits with awaitStarted for the OTP
 * screen, checking that the progress bar shows and then hides. The second test walks Send's local
 * checks in the order Send makes them, then tries one number that only the server refuses.
 */
package com.bridevik.partnerapp.ui.login

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.BackendServer
import com.bridevik.partnerapp.startBackend
import com.google.android.gms.auth.api.credentials.Credential
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J3: request an OTP, the hint picker, and the checks Send makes before and after the request. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Sets the number and the checkbox, clicks, runs the main looper once and reads the last
     * snackbar. It returns null if nothing has shown yet, so it sees only messages posted during
     * that one pass.
     */
    private fun send(activity: LoginActivity, number: String, terms: Boolean): String? {
        activity.binding.etMobileNumber.setText(number)
        activity.binding.cbTerms.isChecked = terms
        activity.binding.bSendOtp.performClick()
        ShadowLooper.idleMainLooper()
        return snackbarText(activity)
    }

    @Test
    fun hintFillsTheNumberAndSendOpensOtpScreen() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The phone-number hint picker is asked for on start; its pick fills the field.
        assertEquals(RESOLVE_HINT, shadowOf(activity).lastIntentSenderRequest.requestCode)
        // The credential id carries a country code and spaces; the assertion below expects the
        // field to hold just 9123456780.
        val pick = Intent().putExtra(Credential.EXTRA_KEY, Credential.Builder("+91 91234 56780").build())
        shadowOf(activity).callOnActivityResult(RESOLVE_HINT, Activity.RESULT_OK, pick)
        assertEquals("9123456780", activity.binding.etMobileNumber.text.toString())

        activity.binding.cbTerms.isChecked = true
        activity.binding.bSendOtp.performClick()
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        val otpScreen = awaitStarted(activity, OtpActivity::class.java)
        assertEquals("9123456780", otpScreen.getStringExtra("mobileNumber"))
        assertNotNull(server.sentOtp("9123456780"))
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
    }

    @Test
    fun wrongInputShowsItsMessage() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals("Mobile Number Required", send(activity, "", true))
        assertEquals("Enter Mobile Number", send(activity, "91234", true))
        assertEquals("Please agree to Terms and Privacy Policy", send(activity, "9123456780", false))

        // 91234-6780 is ten characters with a hyphen, so it passes the local checks. Only the
        // server's answer refuses it, which arrives later and needs polling.
        send(activity, "91234-6780", true)
        waitUntil("the server's message") { snackbarText(activity) == "Please enter a valid 10 digit mobile number" }
        // Drains every intent the activity started; the hint picker must be the only one, so no
        // OTP screen opened for the refused number.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(listOf("com.google.android.gms.auth.api.credentials.PICKER"), started.map { it.action })
    }
}
