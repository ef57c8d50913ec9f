/*
 * Checks how repository calls turn server replies into the app's exceptions. A refused request
 * raises ApiException with the server's message. A success without a body raises
 * NoResponseBodyException carrying the count. A missing network raises NoInternetException. Each
 * test runs against its own BackendServer, which setUp starts and tearDown stops.
 */
package com.bridevik.partnerapp.data.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SafeApiRequestTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so it is built on first use inside a test, after setUp has started the server.
     */
    private val api by lazy { RestApi(NetworkConnectionInterceptor(app)) }

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun unsuccessfulResponseThrowsTheServersMessage() {
        val repository = UserRepository(api, null, app)
        val body = JsonObject().apply {
            addProperty("mobileNumber", "9876543210")
            // A password the test expects the server to refuse.
            addProperty("password", "000000x")
        }
        // runCatching keeps the thrown exception. A call that succeeds leaves null, and the next
        // check then fails.
        val e = runCatching { runBlocking { repository.validateOtp(body) } }.exceptionOrNull()
        assertTrue(e is ApiException)
        // The message must be the server's own non-empty text, not one beginning with "Error
        // Code".
        assertTrue(e!!.message!!.isNotEmpty() && !e.message!!.startsWith("Error Code"))
    }

    @Test
    fun headCountIsReadFromTheCountHeader() {
        logIn(app, server)
        // The customers the server lists; the count call must report this number.
        val listed = runBlocking { SellerRepository(api).getCustomersList(null, 0, -1) }.data.size
        val e = runCatching { runBlocking { UserRepository(api, null, app).getCustomerCount() } }.exceptionOrNull()
        assertTrue(e is NoResponseBodyException)
        // For example, 4 listed customers must give the message "4".
        assertEquals(listed.toString(), e!!.message)
    }

    @Test
    fun noConnectionThrowsNoInternetException() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // The lazy api is first built here, after the network was cleared.
        val e = runCatching { runBlocking { UserRepository(api, null, app).getCdnDetails() } }.exceptionOrNull()
        assertTrue(e is NoInternetException)
    }
}
