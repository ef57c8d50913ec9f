/*
 * Robolectric tests of the dashboard's customers tab: listing, calling, reminding, filtering by
 * connection status, editing, removing and inviting from phone contacts. setUp builds
 * DashboardActivity directly rather than through Splash, switches the bottom navigation to
 * customers, and waits for six listed customers, which every test relies on. The controller is
 * kept so a test can recreate the activity, and list is a getter so it follows the current
 * activity. Helpers read laid-out rows by customer name and operate the row's bottom sheet and the
 * filter popup menu.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import android.app.Activity
import android.Manifest
import android.app.Application
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import com.bridevik.partnerapp.ui.dashboard.customers.add.MultipleCustomerInviteActivity
import com.bridevik.partnerapp.ui.dashboard.customers.add.SingleCustomerInviteActivity
import com.bridevik.partnerapp.ui.order.awaitUntil
import com.bridevik.partnerapp.ui.order.layOut
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomersTabTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Kept so filtersByConnection can recreate the activity; activity is reassigned afterwards.
     */
    private lateinit var controller: ActivityController<DashboardActivity>
    private lateinit var activity: DashboardActivity

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
        controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        activity = controller.get()
        activity.binding.appbarDashboard.navViewBottom.selectedItemId = R.id.navigation_customers
        awaitUntil("the customers tab") { activity.findViewById<RecyclerView>(R.id.rvCustomers) != null }
        // Every test starts from these six customers; later counts such as 4, 2 and 5 are derived
        // from them.
        awaitUntil("6 customers") { names().size == 6 }
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A getter, so after recreate it finds the list in the new activity.
     */
    private val list get() = activity.findViewById<RecyclerView>(R.id.rvCustomers)!!

    private fun rows(): List<View> = list.layOut().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.tvCustomerName)!!.text.toString() }

    /**
     * single() fails unless exactly one laid-out row shows that name.
     */
    private fun row(name: String) = rows().single { it.findViewById<TextView>(R.id.tvCustomerName)!!.text == name }

    private fun title() = activity.supportActionBar!!.title.toString()

    /** The row menu's bottom sheet, once shown. */
    private fun sheet(): Dialog {
        // The sheet is looked up only once its edit view is shown, so an older dialog is not
        // returned instead.
        awaitUntil("the actions sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvEdit)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun listsCallsAndRemindsCustomers() {
        // The title carries the customer count, here 6.
        awaitUntil("the title") { title() == "Customers (6)" }
        // nickname before name
        assertTrue(names().containsAll(listOf("Priya (304)", "Arjun Mehta", "Sneha Patil")))
        assertEquals("Connected", row("Priya (304)").findViewById<TextView>(R.id.tvConnectionStatus)!!.text)
        assertEquals("Not Connected", row("Sneha Patil").findViewById<TextView>(R.id.tvConnectionStatus)!!.text)
        // Initials come from the first letters of the two name words, giving "AM".
        assertEquals("AM", row("Arjun Mehta").findViewById<TextView>(R.id.tvContactInitials)!!.text)

        // The call button opens the dialer with a tel: URI of the customer's number rather than
        // placing a call.
        row("Arjun Mehta").findViewById<View>(R.id.bCall)!!.performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:9845000002", dial.data.toString())

        // Installing the messaging package makes the remind button take the path that opens it.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val remind = row("Sneha Patil").findViewById<View>(R.id.bRemind)
        assertEquals(View.VISIBLE, remind!!.visibility)
        remind!!.performClick()
        // peek leaves the intent in place while waiting; the next line consumes it.
        awaitUntil("WhatsApp with the reminder") { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val whatsapp = shadowOf(activity).nextStartedActivity
        // The link carries the customer's number with +91 in front.
        assertTrue(whatsapp.data.toString().startsWith("http://api.whatsapp.com/send?phone=+919845000005&text="))
        awaitUntil("the list reloaded, reminder spent") {
            // row() throws while the list reloads and the name is briefly absent, so runCatching
            // treats that as not yet; an alpha below 1 marks the spent reminder.
            runCatching { row("Sneha Patil").findViewById<View>(R.id.bRemind)!!.alpha < 1f }.getOrDefault(false)
        }
    }

    /** Taps the item titled [title] in the popup menu on screen. */
    private fun choose(title: String) {
        // Lets the popup opened by the previous click be shown before its window is searched.
        ShadowLooper.idleMainLooper()
        val windows = WindowManagerGlobal.getInstance()
        fun lists(v: View): List<ListView> = when (v) {
            is ListView -> listOf(v)
            is ViewGroup -> (0 until v.childCount).flatMap { lists(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Collects every ListView across all window roots and takes the last one as the popup menu
        // just opened.
        val menu = windows.viewRootNames.map { windows.getRootView(it) }.flatMap { lists(it) }.last()
        val position = (0 until menu.adapter.count).single { (menu.adapter.getItem(it) as MenuItem).title == title }
        // Clicks by adapter position; the row view argument is null.
        menu.performItemClick(null, position, menu.adapter.getItemId(position))
    }

    @Test
    fun filtersByConnection() {
        fun label() = activity.findViewById<TextView>(R.id.tvSelectedFilter)!!
        activity.findViewById<View>(R.id.ivFilter)!!.performClick()
        choose("Connected")
        // The label shows the filter, its count and X; four of the six customers are connected.
        awaitUntil("connected only") { label().text == "Connected (4) X" && names().size == 4 }

        // a rotation keeps the list's view model; the filter still reaches it
        activity = controller.recreate().get()
        // The new activity rebuilds the tab, so its list has to be found again before filtering.
        awaitUntil("the customers tab again") { activity.findViewById<RecyclerView>(R.id.rvCustomers) != null }
        activity.findViewById<View>(R.id.ivFilter)!!.performClick()
        choose("Not Connected")
        awaitUntil("not connected only") { label().text == "Not Connected (2) X" && names().size == 2 }

        // Tapping the label clears the filter: the filter bar hides and all six rows return.
        label().performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlAppliedFilters)!!.visibility)
        awaitUntil("all again") { names().size == 6 }
    }

    @Test
    fun editsAndRemovesACustomer() {
        row("Arjun Mehta").findViewById<View>(R.id.ivMenu)!!.performClick()
        sheet().findViewById<View>(R.id.tvEdit)!!.performClick()
        // The edit screen is opened for a result, so the request code and intent are recorded
        // together.
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SingleCustomerInviteActivity::class.java.name, edit.intent.component!!.className)

        // Built from the recorded intent, so it opens in update mode with the customer's data.
        val screen = Robolectric.buildActivity(SingleCustomerInviteActivity::class.java, edit.intent).setup().get()
        assertEquals("Update Customer", screen.supportActionBar!!.title)
        screen.findViewById<EditText>(R.id.etName)!!.setText("Arjun (402)")
        screen.findViewById<View>(R.id.tvInviteCustomer)!!.performClick()
        awaitUntil("the update") { screen.isFinishing }
        assertEquals("Information Updated", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // Robolectric does not route results back by itself, so RESULT_OK is handed to the
        // dashboard by hand; that is what makes it reload and show the new name.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, null)
        awaitUntil("the new name listed") { names().contains("Arjun (402)") }

        row("Vikram Rao").findViewById<View>(R.id.ivMenu)!!.performClick()
        // Removing from the sheet must drop the row and update the title count from 6 to 5.
        sheet().findViewById<View>(R.id.tvRemove)!!.performClick()
        awaitUntil("the customer gone") { names().size == 5 && !names().contains("Vikram Rao") }
        awaitUntil("the count") { title() == "Customers (5)" }
    }

    @Test
    fun invitesFromContacts() {
        // One number is stored with a country code and spaces, as a phone may hold it.
        Contacts.install("Kiran Shah" to "+91 98450 00099", "Meera Iyer" to "9845000098")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        activity.findViewById<View>(R.id.ivAddCustomer)!!.performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val invite = Robolectric.buildActivity(MultipleCustomerInviteActivity::class.java, started.intent).setup().get()
        val contacts = invite.findViewById<RecyclerView>(R.id.rvMainContactList)!!
        // Both counts must be 2: the adapter holds both contacts and both are laid out.
        awaitUntil("the phone's contacts") { contacts.adapter!!.itemCount == 2 && contacts.layOut().childCount == 2 }

        // The lowercase text still matches one contact, so the search ignores case.
        invite.findViewById<EditText>(R.id.etSearchCustomer)!!.setText("kir")
        awaitUntil("the search") { contacts.layOut().childCount == 1 }
        contacts.getChildAt(0).performClick()
        // Tapping the remaining row adds it to the selected chips.
        awaitUntil("the chip") { invite.findViewById<RecyclerView>(R.id.rvSelected)!!.adapter!!.itemCount == 1 }
        invite.findViewById<View>(R.id.tvInvite)!!.performClick()
        awaitUntil("the success dialog") { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvAction)?.text == "Got It" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvAction)!!.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(invite).resultCode)

        // The invite result is handed back by hand, so the dashboard reloads and lists the invited
        // contact.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        awaitUntil("the invited customer listed") { names().contains("Kiran Shah") }
    }
}
