/*
 * Drives the inventory screens end to end under Robolectric, with each test starting a backend
 * server, logging in and clearing the static store-brand holder before it opens My Inventory. A
 * started screen is not launched by itself, so openStarted takes the recorded Intent and builds
 * that activity, and child results go back to the caller through receiveResult. Network replies
 * come in on other threads, so every check that rests on them goes through waitUntil, which idles
 * the main looper until the condition holds. The expected names, prices and barcodes come from the
 * backend's demo data.
 */
package com.bridevik.partnerapp.ui.inventory

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Spinner
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.inventory.add.EditItemBottomSheet
import com.bridevik.partnerapp.ui.inventory.add.ReportMrpBottomSheet
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The inventory jobs J27-J33, from My Inventory as the dashboard opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class InventoryJobsTest {

    /**
     * Set in setUp before each test and stopped in tearDown, so each test gets its own server.
     */
    private lateinit var server: BackendServer
    /**
     * The one Robolectric application, used by logIn and as the context for the Intents built
     * here.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The server has to exist before logIn, which is given it.
        server = startBackend()
        logIn(app, server)
        // a fresh process: no store brand loaded yet (the holder outlives each test's application)
        com.bridevik.partnerapp.data.datasource.StoreBrand.storeBrandObject = null
    }

    /**
     * JUnit runs this even when the test fails, so a failed test does not leave its server
     * running.
     */
    @After
    fun tearDown() = server.stop()

    @Test
    fun j27_categoriesAndPendingBarcodeTile() {
        val inventory = openInventory()
        assertEquals("My Inventory", inventory.supportActionBar!!.title)
        // openInventory also accepts a pending count of zero, so this wait makes sure the tile
        // really sits at index 0 before row positions are read.
        waitUntil("pending tile") { inventory.adapter.mDataSet[0].missingBarcode }
        val grid = inventory.list(R.id.rvCategories)
        // Because the tile takes row 0, every category moves down one place, which puts Grocery &
        // Staples at row 2.
        assertEquals("Pending Barcodes (2)", row(grid, 0).text(R.id.tvTitle))
        assertEquals("Grocery & Staples", row(grid, 2).text(R.id.tvTitle))
        assertEquals("Atta, rice, oils and more", row(grid, 2).text(R.id.tvSubCats))
        // The placeholder is hidden once categories are shown.
        assertEquals(View.GONE, inventory.findViewById<View>(R.id.placeholder)!!.visibility)
    }

    @Test
    fun j28_productsBySubCategory() {
        // Picking sheet row 0 leaves the listing's chip list at position 1 on sub-category
        // "hair-care".
        val listing = openListing(openInventory(), "Personal Care", 1)
        assertEquals("Personal Care", listing.text(R.id.tvToolbarTitle))
        waitUntil("Hair Care chip") { listing.adapterSubCat.mSelectedPosition == 1 && listing.sellerRepository.subCatId == "hair-care" }
        // A count of 0 waits until the loaded list is empty, so the first sub-category shown lists
        // no products.
        productNames(listing, 0)

        // Clicking chip row 0 switches the sub-category, and the list then holds exactly one
        // product.
        row(listing.list(R.id.rvSubCat), 0).performClick()
        assertEquals(listOf("Dove Cream Beauty Bathing Bar"), productNames(listing, 1))
        val dove = row(listing.list(R.id.rvProducts), 0)
        assertEquals("Selling Price : ₹55.0", dove.text(R.id.tvSellingPrice))
        assertEquals("MRP : ₹58.0", dove.text(R.id.tvMRP))
        // Choosing spinner entry 1 swaps the row to the second measurement, so ₹55/₹58 becomes
        // ₹160/₹165.
        dove.findViewById<Spinner>(R.id.sMeasurements)!!.setSelection(1)
        // The row is fetched again on each poll, so the check reads whatever view the list shows
        // after it rebinds.
        waitUntil("second measure") { row(listing.list(R.id.rvProducts), 0).text(R.id.tvSellingPrice) == "Selling Price : ₹160.0" }
        assertEquals("MRP : ₹165.0", row(listing.list(R.id.rvProducts), 0).text(R.id.tvMRP))
    }

    @Test
    fun j28_theFirstLoadShowsTheChosenSubCategory() {
        // Builds the listing directly, with the extras the inventory passes, and drives create and
        // start by hand instead of setup(), so replies arrive between the steps.
        val intent = Intent(app, ProductListingActivity::class.java).putExtra("categoryId", "64c000000000000000000002")
            .putExtra("selectedPosition", 0).putExtra("categoryName", "Grocery & Staples")
        val controller = Robolectric.buildActivity(ProductListingActivity::class.java, intent).create()
        Thread.sleep(300) // the sub-categories arrive and wait on the main looper
        controller.start()
        Thread.sleep(300) // the list's first source loads before the main looper hands it to the screen
        assertEquals(listOf("Aashirvaad Whole Wheat Atta"), productNames(controller.get(), 1))
    }

    @Test
    fun j29_brandFilter() {
        val listing = openListing(openInventory(), "Grocery & Staples", 0)
        productNames(listing, 1)
        listing.findViewById<View>(R.id.ivFilter)!!.performClick()
        // The request Intent is kept because receiveResult needs it to route the filter's answer
        // back.
        val (filter, request) = openStarted(listing, InventoryFilterActivity::class.java)
        assertEquals("Brand Filter", filter.supportActionBar!!.title)
        assertEquals("atta-flour", request.getStringExtra("subCatSlug"))
        val brand = row(filter.list(R.id.rvFilters), 0)
        // The number in brackets is how many products of that brand the sub-category holds.
        assertEquals("Aashirvaad (1)", brand.text(R.id.tvBrandTitle))
        // Picking a brand finishes the filter with its result set.
        brand.click(R.id.cvFilter)
        assertTrue(filter.isFinishing)

        shadowOf(listing).receiveResult(request, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        // The chosen brand shows as its name followed by "  X", and the list narrows to that
        // brand's product.
        assertEquals("Aashirvaad  X", listing.text(R.id.tvSelectedBrand))
        assertEquals(listOf("Aashirvaad Whole Wheat Atta"), productNames(listing, 1))
        // Tapping the chip clears the filter, which hides the filter row and drops the selected
        // brand.
        listing.findViewById<View>(R.id.tvSelectedBrand)!!.performClick()
        assertEquals(View.GONE, listing.findViewById<View>(R.id.rlFilterLayout)!!.visibility)
        assertEquals(null, listing.sellerRepository.selectedBrandObject)
    }

    @Test
    fun j30_updatePriceReportMrpAndRemove() {
        val listing = openListing(openInventory(), "Personal Care", 0)
        productNames(listing, 1)

        row(listing.list(R.id.rvProducts), 0).click(R.id.ivActions)
        listing.sheet(ProductMenuBottomSheet::class.java).requireView().click(R.id.tvUpdate)
        val price = listing.sheet(EditItemBottomSheet::class.java).requireView()
        // The sheet loads the variant on its own, so this waits until the current price ₹55 is
        // filled in.
        waitUntil("variant") { price.text(R.id.etSellingPrice) == "55.0" }
        assertEquals("Dove Cream Beauty Bathing Bar", price.text(R.id.tvProductName))
        price.findViewById<android.widget.EditText>(R.id.etSellingPrice)!!.setText("57")
        price.click(R.id.tvUpdateItem)
        waitForToast("Selling Price Updated")
        // After the toast the listing reloads, and the first variant then carries the new price of
        // 57.0.
        waitUntil("refreshed list") { listing.adapterProducts.currentList?.firstOrNull()?.variants?.get(0)?.listedPrice == 57.0 }

        row(listing.list(R.id.rvProducts), 0).click(R.id.ivActions)
        val menu = listing.sheet(ProductMenuBottomSheet::class.java).requireView()
        assertEquals(View.VISIBLE, menu.findViewById<View>(R.id.tvReportMrp)!!.visibility)
        menu.click(R.id.tvReportMrp)
        val report = listing.sheet(ReportMrpBottomSheet::class.java).requireView()
        // The first tap, with the MRP field still empty, is refused with "Enter MRP"; the second
        // tap, with 60 entered, is accepted.
        report.click(R.id.tvReportMrp)
        waitForToast("Enter MRP")
        report.findViewById<android.widget.EditText>(R.id.etMRP)!!.setText("60")
        report.click(R.id.tvReportMrp)
        waitForToast("MRP will be updated by our team very soon!")

        row(listing.list(R.id.rvProducts), 0).click(R.id.ivActions)
        listing.sheet(ProductMenuBottomSheet::class.java).requireView().click(R.id.tvRemoveItem)
        // Removing the only product leaves the listing empty.
        productNames(listing, 0)
    }

    @Test
    fun j31_productDetailAddVariantAndDelete() {
        val listing = openListing(openInventory(), "Grocery & Staples", 0)
        productNames(listing, 1)
        row(listing.list(R.id.rvProducts), 0).performClick()
        val (detail, request) = openStarted(listing, ProductDetailActivity::class.java)
        assertEquals("Aashirvaad Whole Wheat Atta", detail.text(R.id.tvProductName))
        assertEquals("Selling Price : ₹60.0", detail.text(R.id.tvSellingPrice))
        assertEquals("MRP : ₹62.0", detail.text(R.id.tvMRP))
        // The heading for the other variants is written only after they load, so the adapter is
        // read after this wait.
        waitUntil("other variants") { detail.text(R.id.tvMoreVariants) == "Add More Variants of Aashirvaad Whole Wheat Atta" }

        // The 5 kg variant is found by its measurement string, so the test does not depend on the
        // order of the variants.
        val fiveKg = detail.adapter.mDataSet.indexOfFirst { it.measurements.getMeasurementString() == "5 kg" }
        row(detail.list(R.id.rvOtherVariants), fiveKg).click(R.id.tvAddToInventory)
        val sheet = detail.sheet(EditItemBottomSheet::class.java).requireView()
        // In add mode the sheet's button reads "Add to My Inventory".
        assertEquals("Add to My Inventory", sheet.text(R.id.tvUpdateItem))
        waitUntil("variant") { sheet.text(R.id.etSellingPrice).isNotEmpty() }
        sheet.findViewById<android.widget.EditText>(R.id.etSellingPrice)!!.setText("255")
        sheet.click(R.id.tvUpdateItem)
        waitForToast("Added to My Inventory")
        // The product now has two measures: the one it had and the 5 kg just added.
        waitUntil("two measures") { detail.product!!.variants.size == 2 }

        // Deleting finishes the detail screen with RESULT_OK; passing that back to the listing
        // leaves it showing no products.
        shadowOf(detail).clickMenuItem(R.id.action_delete)
        waitForToast("Product Deleted")
        assertTrue(detail.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        shadowOf(listing).receiveResult(request, Activity.RESULT_OK, null)
        productNames(listing, 0)
    }

    @Test
    fun j32_knownBarcodeOpensItsProduct() {
        val inventory = openInventory()
        // The camera permission is granted first so the scan menu item can start the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(inventory).clickMenuItem(R.id.action_barcode)
        val (scanner, request) = openStarted(inventory, BarcodeScanActivity::class.java)
        assertEquals("Scan Barcode", scanner.supportActionBar!!.title)
        // Hands a decoded EAN-13 result straight to the scanner, which finishes with the barcode
        // as its result.
        scanner.handleResult(Result("8901030704925", null, null, BarcodeFormat.EAN_13))
        assertTrue(scanner.isFinishing)

        // Given the scanner's result, the inventory opens the detail screen of the product with
        // that barcode.
        shadowOf(inventory).receiveResult(request, Activity.RESULT_OK, shadowOf(scanner).resultIntent)
        val (detail, _) = openStarted(inventory, ProductDetailActivity::class.java)
        waitUntil("product") { detail.product != null }
        assertEquals("Dove Cream Beauty Bathing Bar", detail.text(R.id.tvProductName))
    }

    @Test
    fun j33_pendingBarcodes() {
        val inventory = openInventory()
        waitUntil("pending tile") { inventory.adapter.mDataSet[0].missingBarcode }
        row(inventory.list(R.id.rvCategories), 0).performClick()
        val (pending, _) = openStarted(inventory, PendingBarcodeActivity::class.java)
        waitUntil("title") { pending.supportActionBar!!.title == "Pending Barcodes (2)" }
        val list = pending.list(R.id.rvBarcodes)
        // Compared as sets, so the order of the pending rows does not matter.
        assertEquals(setOf("8901234567890", "8909876543210"), setOf(row(list, 0).text(R.id.tvBarcode), row(list, 1).text(R.id.tvBarcode)))
    }
}
