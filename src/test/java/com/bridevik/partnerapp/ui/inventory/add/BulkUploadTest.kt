/*
 * Robolectric test of bulk barcode upload. setUp starts the backend and logs in before each test,
 * and tearDown stops it afterward. The test opens the bulk screen from the inventory add sheet and
 * checks the toast for an empty field. It then uploads three codes and follows the listing screen
 * that gets started.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.inventory.BulkUploadActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BulkUploadTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun uploadAListOfBarcodes_addsTheOnesTheCatalogueKnows() {
        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvBulkUpload)
        val bulk = opened<BulkUploadActivity>(inventory)

        bulk.find<View>(R.id.tvUpload).performClick()
        // Idling the main looper lets the click's posted work show its toast before the assertion
        // reads it.
        ShadowLooper.idleMainLooper()
        assertEquals("Enter Barcodes", ShadowToast.getTextOfLatestToast())

        // The codes are split by a newline and a comma, with a trailing newline; the expected "2
        // of 3" shows that exactly three codes are counted.
        bulk.find<EditText>(R.id.etBarcodes).setText("8906007280011\n8904075900014, 1234567890128\n")
        bulk.find<View>(R.id.tvUpload).performClick()
        // The screen finishes once the upload has answered, so isFinishing serves as the
        // completion signal.
        awaitUntil("the upload") { bulk.isFinishing }
        assertEquals("2 of 3 Items added", ShadowToast.getTextOfLatestToast())
        // The listing is built from the intent that bulk started, and only the two codes the
        // catalogue knows reach it.
        val added = opened<AddedProductListingActivity>(bulk)
        assertEquals(2, added.find<RecyclerView>(R.id.rvProducts).adapter!!.itemCount)
    }
}
