/*
 * Robolectric tests of the customer invite flow, using MultipleCustomerInviteActivity in CUSTOMER
 * mode. One test covers the contacts permission prompt and its denial. The other follows the
 * manual path to SingleCustomerInviteActivity, checking its input validation and then that the
 * saved customer exists on the backend. A backend is started and a user logged in before each
 * test.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.customers.add.AddMode
import com.bridevik.partnerapp.ui.dashboard.customers.add.MultipleCustomerInviteActivity
import com.bridevik.partnerapp.ui.dashboard.customers.add.SingleCustomerInviteActivity
import com.bridevik.partnerapp.ui.order.awaitUntil
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomerInviteTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Built directly with the CUSTOMER mode extra rather than from the dashboard.
     */
    private fun inviteScreen() = Robolectric.buildActivity(MultipleCustomerInviteActivity::class.java,
        Intent(app, MultipleCustomerInviteActivity::class.java).putExtra("mode", AddMode.CUSTOMER)).setup().get()

    @Test
    fun deniedContactsPermissionClosesTheScreen() {
        val invite = inviteScreen()
        // Without the permission, the screen first shows its own dialog, and only its allow button
        // makes the system request; single() requires exactly one permission asked for.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAllow)!!.performClick()
        val request = shadowOf(invite).lastRequestedPermission
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions.single())
        // Robolectric does not answer permission requests, so the denial is delivered by hand; the
        // screen must finish.
        invite.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(invite.isFinishing)
    }

    @Test
    fun noMatchAddsTheCustomerManually() {
        Contacts.install("Kiran Shah" to "9845000099")
        // With the permission granted up front, no prompt appears and the installed contact list
        // loads.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val invite = inviteScreen()
        // A search matching no contact must reveal the add-manually row.
        invite.findViewById<EditText>(R.id.etSearchCustomer)!!.setText("Ravi Kumar")
        assertEquals(View.VISIBLE, invite.findViewById<View>(R.id.llAddManually)!!.visibility)
        invite.findViewById<View>(R.id.tvAddManually)!!.performClick()
        val manual = shadowOf(invite).nextStartedActivity
        assertEquals(SingleCustomerInviteActivity::class.java.name, manual.component!!.className)
        // its answer goes to whoever opened the invite screen
        assertTrue(manual.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0)

        // Built from the exact intent the invite screen started, so the search text arrives as the
        // prefilled name.
        val single = Robolectric.buildActivity(SingleCustomerInviteActivity::class.java, manual).setup().get()
        val name = single.findViewById<EditText>(R.id.etName)!!
        val mobile = single.findViewById<EditText>(R.id.etMobileNumber)!!
        val send = single.findViewById<View>(R.id.tvInviteCustomer)!!
        assertEquals("Ravi Kumar", name.text.toString())
        // Validation runs in order: a five-digit number is rejected first with "Enter Mobile
        // Number", then a name of only a space is rejected with "Enter Name".
        mobile.setText("98450")
        send.performClick()
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast())
        mobile.setText("9845000097")
        name.setText(" ")
        send.performClick()
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast())

        name.setText("Ravi Kumar")
        send.performClick()
        // After a valid send, tapping "Got It" on the success dialog must set RESULT_OK.
        awaitUntil("the success dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvAction)?.text == "Got It" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAction)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(single).resultCode)
        // Filters customers with mobileNumber {"$eq": number}, so the server must hold exactly one
        // customer with the new number, under the entered name.
        val filter = JsonObject().apply { add("mobileNumber", JsonObject().apply { addProperty("\$eq", "9845000097") }) }
        val found = runBlocking { SellerRepository(RestApi(NetworkConnectionInterceptor(app))).getCustomersList(filter, 0, -1).data }
        assertEquals(listOf("Ravi Kumar"), found.map { it.fullName })
    }
}
