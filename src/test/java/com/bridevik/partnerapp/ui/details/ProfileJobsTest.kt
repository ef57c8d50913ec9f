/*
 * Exercises the profile screens while signed in to the store that logIn uses by default. It covers
 * the profile summary and its editor links, discount quotes, listed and payout UPI ids, the
 * how-it-works videos and the image viewer. Screens are built with open, which returns the
 * Robolectric controller so a test can pause and resume a screen to make it reload. Saved state is
 * read back from the server through store(), which goes through a new UserRepository on each call.
 */
package com.bridevik.partnerapp.ui.details

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsActivity
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import com.bridevik.partnerapp.ui.details.payment.DiscountActivity
import com.bridevik.partnerapp.ui.details.payment.UpiActivity
import com.bridevik.partnerapp.ui.details.store.StoreDetailsActivity
import com.bridevik.partnerapp.ui.details.upi.AddUpiActivity
import com.bridevik.partnerapp.ui.details.upi.UpiListingActivity
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.android.youtube.player.YouTubePlayerView
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** J39, J42, J44, J45, J46 against the backend stand-in, signed in as its demo store. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so each use builds a fresh repository rather than reusing an earlier one.
     */
    private val users get() = UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app)

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() {
        // Clears the seed-file path that the no-videos test sets, so it does not carry into later
        // tests in the same JVM.
        System.clearProperty("backend.seed")
        server.stop()
    }

    /**
     * Blocks until the server answers and returns the store as it is saved at that moment.
     */
    private fun store(): Store = runBlocking { users.getSellerDetails().data }

    /**
     * Returns the controller after setup rather than the activity, so tests can call pause and
     * resume. The default intent carries no extras.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)) =
        Robolectric.buildActivity(type, intent).setup()

    @Test
    fun j39_profileShowsTheStoreOpensItsEditorsAndReloadsOnReturn() {
        // the drawer's profile row starts it without extras
        val controller = open(ProfileActivity::class.java)
        val profile = controller.get()
        assertEquals("My Profile", profile.supportActionBar!!.title)
        waitFor("the store") { profile.binding.tvName.text.toString() == "Sharma General Store" }
        assertEquals("9876543210", profile.binding.tvMobileNumber.text.toString())

        // Each profile row must start its editor in edit mode, with the current store passed as
        // storeObject.
        val rows = listOf(
            profile.binding.tvContactDetails to ContactDetailsActivity::class.java,
            profile.binding.tvStoreDetails to StoreDetailsActivity::class.java,
            profile.binding.tvDiscount to DiscountActivity::class.java,
            profile.binding.tvLocation to LocationActivity::class.java
        )
        for ((row, screen) in rows) {
            row.performClick()
            val intent = startedBy(profile, screen)
            assertTrue(intent.getBooleanExtra("editMode", false))
            assertEquals("Sharma General Store", (intent.getSerializableExtra("storeObject") as Store).name)
        }
        profile.binding.tvContactDetails.performClick()
        // The contact editor, built from the started intent, shows the address the server holds
        // for the store.
        val contact = open(ContactDetailsActivity::class.java, startedBy(profile, ContactDetailsActivity::class.java)).get()
        assertEquals(store().address!!.formattedAddress, contact.binding.tvLocation.text.toString())
        profile.binding.ivLogo.performClick()
        // The logo opens the same contact editor, but flagged to capture an image.
        assertTrue(startedBy(profile, ContactDetailsActivity::class.java).getBooleanExtra("imageCapture", false))

        // The name is changed directly on the server. Pausing and resuming the profile must fetch
        // it again and show the new name.
        runBlocking { users.patchSellerData(StoreRequestModel().apply { name = "Sharma Stores" }) }
        controller.pause().resume()
        waitFor("the reloaded name") { profile.binding.tvName.text.toString() == "Sharma Stores" }
    }

    @Test
    fun j42_tickingAQuoteSavesItAndUntickingClearsIt() {
        val intent = Intent(app, DiscountActivity::class.java).putExtra("editMode", true).putExtra("storeObject", store())
        val discount = open(DiscountActivity::class.java, intent).get()
        val list = discount.findViewById<RecyclerView>(R.id.rvDiscounts)!!
        // Each call looks the list's rows up again, so box always reflects the checkboxes as they
        // are now.
        fun box(position: Int) = rows(list, 3)[position].findViewById<MaterialCheckBox>(R.id.cbMain)!!
        assertEquals("10% off on orders above ₹500", box(1).text.toString())
        // Only the second quote starts ticked, and its text is the one checked just above.
        assertEquals(listOf(false, true, false), (0..2).map { box(it).isChecked })

        // Ticking another quote saves its text as the store's discountQuote and unticks the one
        // ticked before.
        box(0).performClick()
        waitFor("the save") { ShadowToast.getTextOfLatestToast() == "Changes Saved" }
        assertEquals("5% off on all orders", store().discountQuote)
        assertEquals(listOf(true, false, false), (0..2).map { box(it).isChecked })

        // Without this reset, the earlier Changes Saved toast would satisfy the next wait before
        // the untick was saved.
        ShadowToast.reset()
        box(0).performClick()
        waitFor("the untick to be saved") { ShadowToast.getTextOfLatestToast() == "Changes Saved" }
        // Unticking the only ticked quote saves an empty quote.
        assertEquals("", store().discountQuote)
    }

    @Test
    fun j44_upiIdsAreListedExplainedAndAdded() {
        val controller = open(UpiListingActivity::class.java)
        val listing = controller.get()
        val list = listing.findViewById<RecyclerView>(R.id.rvUpi)!!
        val first = rows(list, 1)[0].findViewById<TextView>(R.id.tvUpiAddress)!!
        assertEquals("sharmastore@okaxis", first.text.toString())
        // The saved id's row is drawn on the color_ccc background, read as a ColorDrawable, and
        // the earn-now prompt is hidden.
        assertEquals(ContextCompat.getColor(app, R.color.color_ccc), (first.background as ColorDrawable).color)
        assertEquals(View.GONE, listing.findViewById<View>(R.id.tvEarnNow)!!.visibility)

        // The why-needed link opens a help dialog, and its action button dismisses it.
        listing.findViewById<View>(R.id.tvWhyUpiIdNeeded)!!.performClick()
        val help = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertTrue(help.findViewById<TextView>(R.id.tvMessage)!!.text.startsWith("UPI id is required"))
        help.findViewById<TextView>(R.id.tvAction)!!.performClick()
        assertFalse(help.isShowing)

        listing.findViewById<View>(R.id.tvAddUpiId)!!.performClick()
        val add = open(AddUpiActivity::class.java, startedBy(listing, AddUpiActivity::class.java)).get()
        val field = add.findViewById<TextInputEditText>(R.id.etUpi)!!
        val save = add.findViewById<View>(R.id.tvSaveUpiId)!!
        // The add form checks in order: empty input first, then an id that is not valid (here, a
        // space and no @). Only then does it save and finish with RESULT_OK.
        save.performClick()
        assertEquals("Enter UPI", ShadowToast.getTextOfLatestToast())
        field.setText("ravi sharma")
        save.performClick()
        assertEquals("Invalid UPI Id", ShadowToast.getTextOfLatestToast())
        field.setText("ravi.sharma@okhdfc")
        save.performClick()
        waitFor("the new UPI id to be saved") { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)

        // Pausing and resuming makes the listing reload, so the new id appears as the second row.
        // Tapping that row makes it the adapter's selected UPI.
        controller.pause().resume()
        val second = rows(list, 2)[1]
        assertEquals("ravi.sharma@okhdfc", second.findViewById<TextView>(R.id.tvUpiAddress)!!.text.toString())
        second.performClick()
        assertEquals("ravi.sharma@okhdfc", listing.adapter.selectedUPI!!.vpa.address)
    }

    /** UpiActivity ("My UPI id") with the saved payout UPI id, as DashboardViewModel.getUpiId() gives it. */
    @Test
    fun myUpiIdIsEditedOnlyWhenTheConfirmationMatches() {
        // The payout id is passed in upiDetails, taken from the first UPI entry the server holds.
        val intent = Intent(app, UpiActivity::class.java).putExtra("upiDetails", store().payoutMethods.upi[0])
        val upi = open(UpiActivity::class.java, intent).get()
        assertEquals("sharmastore@okaxis", upi.shown(R.id.tvUpiId))
        upi.findViewById<View>(R.id.ivEdit)!!.performClick()
        val form = upi.findViewById<ViewGroup>(R.id.layoutUpiInput)!!
        assertEquals(View.VISIBLE, form.visibility)
        assertEquals("sharmastore@okaxis", upi.findViewById<TextInputEditText>(R.id.etUpiId)!!.text.toString())

        // The submit control is taken as the form's last child, so changing the order of the
        // form's children changes what this clicks.
        val submit = form.getChildAt(form.childCount - 1)
        // The new id is saved only when both fields match; a mismatch toasts and leaves the screen
        // open.
        upi.findViewById<TextInputEditText>(R.id.etUpiId)!!.setText("sharma@okicici")
        upi.findViewById<TextInputEditText>(R.id.etConfirmUpiId)!!.setText("sharma@okaxis")
        submit.performClick()
        assertEquals("UPI ID doesn't match", ShadowToast.getTextOfLatestToast())

        upi.findViewById<TextInputEditText>(R.id.etConfirmUpiId)!!.setText("sharma@okicici")
        submit.performClick()
        // A match saves the id on the server, shows a toast and finishes the screen.
        waitFor("the UPI id to be saved") { upi.isFinishing }
        assertEquals("UPI ID Saved", ShadowToast.getTextOfLatestToast())
        assertEquals("sharma@okicici", store().payoutMethods.upi[0].id)
    }

    @Test
    fun j45_videosAreListedAndPlayedById() {
        val listing = open(VideoListingActivity::class.java).get()
        assertEquals("How It Works Video", listing.supportActionBar!!.title)
        // The first of two listed videos; tapping it starts the player with its id in videoId.
        val first = rows(listing.findViewById(R.id.rvMain)!!, 2)[0]
        assertEquals("Getting started", first.findViewById<TextView>(R.id.tvTitle)!!.text.toString())

        first.performClick()
        val intent = startedBy(listing, YouTubePlayerActivity::class.java)
        assertEquals("vid-getting-started", intent.getStringExtra("videoId"))
        val player = Robolectric.buildActivity(YouTubePlayerActivity::class.java, intent).setup().get()
        // The player view's first child is a TextView naming the video id, which shows that the id
        // reached the player.
        val view = player.findViewById<YouTubePlayerView>(R.id.youtube_view)
        assertEquals("YouTube video vid-getting-started", (view.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun withoutVideosTheListSaysComingSoonAndCloses() {
        // Stops the server, copies its seed with appSettings.videos emptied into a temp file, and
        // restarts the server from that file through the backend.seed property, which tearDown
        // clears.
        server.stop()
        val seed = JsonParser.parseString(File("stubs/seed.json").readText()).asJsonObject
        seed.getAsJsonObject("appSettings").add("videos", JsonArray())
        val file = File.createTempFile("seed", ".json").apply { writeText(seed.toString()); deleteOnExit() }
        System.setProperty("backend.seed", file.path)
        server = startBackend()

        val listing = open(VideoListingActivity::class.java).get()
        // With no videos, the listing shows a toast and closes itself.
        waitFor("the list to close") { listing.isFinishing }
        assertEquals("Videos Coming Soon", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun j46_theImageViewerShowsItsImageAndClosesOnATap() {
        // as NearbyPersonActivity opens it for a delivery person's photo
        val url = server.baseUrl().replace("/api/", "/cdn/delivery/photo.png")
        val viewer = open(ImageViewerActivity::class.java, Intent(app, ImageViewerActivity::class.java).putExtra("imageUrl", url)).get()
        // The test waits until the image has loaded into the view as a drawable.
        waitFor("the image") { viewer.findViewById<ImageView>(R.id.ivMain)!!.drawable != null }
        // A tap anywhere on the root layout closes the viewer.
        viewer.findViewById<View>(R.id.rlRootLayout)!!.performClick()
        assertTrue(viewer.isFinishing)
    }
}
