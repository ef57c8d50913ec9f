/*
 * Robolectric tests of the barcode scan screen, each with a fresh backend, a logged-in session and
 * the camera permission granted in setUp. The scan helper skips the camera: it hands a decoded
 * EAN-13 Result straight to handleResult and idles the main looper, and scannedCount reads the
 * counter label. The first test confirms codes through the scan dialog or its countdown, uploads
 * them, then checks the summary, the listing and where the unknown code went. The second test
 * checks rejected texts, the 100-item cap and remove-all against the codes UserRepository stores.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.Manifest
import android.app.AlertDialog
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProductAddScanTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
        // Granted in setUp, so the permission is in place before either test builds the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = server.stop()

    private fun scan(scanner: ProductAddScanActivity, code: String) {
        // Only the text and the format are given; the raw bytes and result points are null.
        scanner.handleResult(Result(code, null, null, BarcodeFormat.EAN_13))
        // Idling runs the work the scan posts, so its dialog or toast is visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun scannedCount(scanner: ProductAddScanActivity) =
        scanner.find<TextView>(R.id.tvScannedCount).text.toString()

    @Test
    fun scanThenUpload_listsTheItemsFound_andKeepsUnknownCodesAsPendingBarcodes() {
        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvAddViaBarcode)
        val scanner = opened<ProductAddScanActivity>(inventory)
        assertEquals("0 Items scanned", scannedCount(scanner))

        scan(scanner, "8901725181109")
        val shown = ShadowDialog.getLatestDialog()
        assertEquals("8901725181109", shown.find<TextView>(R.id.tvBarcode).text.toString())
        // The first code is confirmed by hand through the dialog's Add button.
        shown.find<View>(R.id.tvAdd).performClick()
        scan(scanner, "8901030865273")
        // The second code is never confirmed by hand; advancing the looper clock by 3 s lets the
        // dialog's countdown add it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the countdown adds it
        scan(scanner, "1234567890128")
        ShadowDialog.getLatestDialog().find<View>(R.id.tvAdd).performClick()
        // All three codes count here, including the one the catalogue does not know.
        assertEquals("3 Items scanned", scannedCount(scanner))

        scanner.find<View>(R.id.tvUpload).performClick()
        // The loop polls until the latest dialog is the one that holds tvItemFound, which is the
        // upload summary.
        awaitUntil("the upload summary") {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tvItemFound) != null
        }
        val summary = ShadowDialog.getLatestDialog()
        assertEquals("3", summary.find<TextView>(R.id.tvItemScanned).text.toString())
        // Three were scanned, two were found and one was not available, the last being the code
        // absent from the catalogue.
        assertEquals("2", summary.find<TextView>(R.id.tvItemFound).text.toString())
        assertEquals("1", summary.find<TextView>(R.id.tvNotAvailable).text.toString())

        summary.find<View>(R.id.bViewItems).performClick()
        val added = opened<AddedProductListingActivity>(scanner)
        val rows = added.find<RecyclerView>(R.id.rvProducts)
        assertEquals(2, rows.adapter!!.itemCount)
        // Each row is laid out before its text is read; the order of the rows is not asserted, so
        // contains is used.
        val barcodes = (0..1).map { rows.row(it).find<TextView>(R.id.tvBarcode).text.toString() }
        assertTrue(barcodes.contains("Barcode : 8901030865273"))

        // The backend is queried directly to confirm that the unknown code was stored as a pending
        // barcode; the next line checks that the local stored set was emptied.
        val pending = runBlocking { SellerRepository(RestApi(NetworkConnectionInterceptor(app))).getPendingBarcodes() }
        assertTrue(pending.data.any { it.barcode == "1234567890128" })
        assertTrue(UserRepository(null, null, app).getBarCodes().isEmpty())
    }

    @Test
    fun emailAndUrlCodesAreInvalid_theListStopsAt100_andRemoveAllEmptiesIt() {
        // Saves 100 codes, 8900000000001 through 8900000000100 (%03d pads 1 to 001), before the
        // activity is built, so the counter starts at 100.
        UserRepository(null, null, app).saveBarCodes(HashSet((1..100).map { "8900000000%03d".format(it) }))
        val scanner = Robolectric.buildActivity(ProductAddScanActivity::class.java).setup().get()
        assertEquals("100 Items scanned", scannedCount(scanner))

        // A URL-like text and an email-like text are both rejected with a toast; assertNull holds
        // because no dialog has opened yet in this test.
        scan(scanner, "https://example.com/p/1")
        assertEquals("Invalid Barcode", ShadowToast.getTextOfLatestToast())
        scan(scanner, "shop@example.com")
        assertEquals("Invalid Barcode", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())

        scan(scanner, "8901725181109")
        // A valid code still opens the dialog, but Add is refused at the cap, so the count stays
        // at 100.
        ShadowDialog.getLatestDialog().find<View>(R.id.tvAdd).performClick()
        assertEquals("Maximum 100 Items allowed", ShadowToast.getTextOfLatestToast())
        assertEquals("100 Items scanned", scannedCount(scanner))

        scanner.find<View>(R.id.bRemoveAll).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0 Items scanned", scannedCount(scanner))
        // The stored set is empty too, not only the label.
        assertTrue(UserRepository(null, null, app).getBarCodes().isEmpty())
    }
}
