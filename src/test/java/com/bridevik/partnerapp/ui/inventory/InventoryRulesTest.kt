/*
 * Checks the edge rules behind the inventory screens: a category with a single sub-category, price
 * validation, categories without MRP reporting or a brand filter, the ordering of the store brand,
 * unknown barcodes, delete with nothing loaded and load errors. Each test calls start() itself, so
 * a test can first point the backend at an edited seed, and one test never starts a server.
 * tearDown undoes the state that outlives a test: it stops the server, clears the seed property
 * and empties the static store-brand holder.
 */
package com.bridevik.partnerapp.ui.inventory

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.StoreBrand
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.Brand
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.inventory.add.EditItemBottomSheet
import com.bridevik.partnerapp.ui.inventory.add.ProductAddScanActivity
import com.google.gson.JsonParser
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the inventory jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class InventoryRulesTest {

    /**
     * Nullable because a test may never call start(), and tearDown then skips stop().
     */
    private var server: BackendServer? = null
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Any backend.seed property has to be set before this runs, so the server it starts is given
     * that seed.
     */
    private fun start() {
        server = startBackend()
        logIn(app, server!!)
    }

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty("backend.seed")
        StoreBrand.storeBrandObject = null
    }

    /**
     * With Hair Care removed from a copy of the demo seed, Personal Care has one sub-category
     * left, and tapping it skips the sub-category sheet.
     */
    @Test
    fun aCategoryWithOneSubCategoryOpensItsListingDirectly() {
        // The demo data with Hair Care taken out, so Personal Care has one sub-category left.
        val seed = JsonParser.parseString(File("stubs/seed.json").readText()).asJsonObject
        seed.getAsJsonArray("categories").removeAll { it.asJsonObject["slug"].asString == "hair-care" }
        val file = File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }
        // Set before start() so the server started there uses the edited seed file.
        System.setProperty("backend.seed", file.path)
        start()

        val inventory = openInventory()
        val position = inventory.adapter.mDataSet.indexOfFirst { it.name == "Personal Care" }
        row(inventory.list(R.id.rvCategories), position).performClick()
        val (listing, intent) = openStarted(inventory, ProductListingActivity::class.java)
        // The inventory starts the listing directly at sub-category 0.
        assertEquals(0, intent.getIntExtra("selectedPosition", -1))
        assertEquals("Personal Care", listing.text(R.id.tvToolbarTitle))
        assertEquals(listOf("Dove Cream Beauty Bathing Bar"), productNames(listing, 1))
    }

    @Test
    fun aSellingPriceBelowOneOrEmptyIsRefused() {
        start()
        val listing = openListing(openInventory(), "Personal Care", 0)
        productNames(listing, 1)
        row(listing.list(R.id.rvProducts), 0).click(R.id.ivActions)
        listing.sheet(ProductMenuBottomSheet::class.java).requireView().click(R.id.tvUpdate)
        val sheet = listing.sheet(EditItemBottomSheet::class.java).requireView()
        waitUntil("variant") { sheet.text(R.id.etSellingPrice).isNotEmpty() }
        val price = sheet.findViewById<EditText>(R.id.etSellingPrice)!!

        price.setText("")
        sheet.click(R.id.tvUpdateItem)
        waitForToast("Enter Selling Price")
        price.setText("0.5")
        sheet.click(R.id.tvUpdateItem)
        waitForToast("Selling Price should be greater than ₹1")
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.llMain)!!.visibility)
    }

    @Test
    fun reportMrpAndBrandFilterAreNotOfferedForFruitsAndVegetables() {
        start()
        val listing = openListing(openInventory(), "Fruits & Vegetables", 0)
        assertEquals(listOf("Apple Shimla"), productNames(listing, 1))
        assertEquals(View.GONE, listing.findViewById<View>(R.id.ivFilter)!!.visibility)
        row(listing.list(R.id.rvProducts), 0).click(R.id.ivActions)
        val menu = listing.sheet(ProductMenuBottomSheet::class.java).requireView()
        assertEquals(View.GONE, menu.findViewById<View>(R.id.tvReportMrp)!!.visibility)
    }

    @Test
    fun theStoreBrandComesFirstInTheBrandFilter() {
        start()
        StoreBrand.setObject(Brand("64d000000000000000000006", null, "Sharma's Own", "sharmas-own", "", "64d000000000000000000006"))
        val intent = Intent(app, InventoryFilterActivity::class.java).putExtra("subCatSlug", "atta-flour")
        val filter = Robolectric.buildActivity(InventoryFilterActivity::class.java, intent).setup().get()
        val list = filter.list(R.id.rvFilters)
        // Two items means the store brand plus the one Aashirvaad brand for "atta-flour".
        waitUntil("brands") { list.adapter!!.itemCount == 2 }
        assertEquals("Sharma's Own", row(list, 0).text(R.id.tvBrandTitle))
        assertEquals("Aashirvaad (1)", row(list, 1).text(R.id.tvBrandTitle))
    }

    @Test
    fun anUnknownBarcodeJoinsTheScansNotYetUploaded() {
        start()
        val users = UserRepository(RestApi(NetworkConnectionInterceptor(app)), null, app)
        users.saveBarCodes(hashSetOf("8901111111111"))
        val inventory = openInventory()
        shadowOf(inventory).clickMenuItem(R.id.action_barcode)
        // The Intent of the barcode scanner, used only to route the scan result back.
        val request = shadowOf(inventory).nextStartedActivity
        shadowOf(inventory).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("barcode", "4000000000006"))
        waitUntil("add-items scanner") {
            shadowOf(inventory).nextStartedActivity?.component?.className == ProductAddScanActivity::class.java.name
        }
        assertEquals(setOf("8901111111111", "4000000000006"), users.getBarCodes())
    }

    @Test
    fun deleteBeforeAProductIsThereDoesNothing() {
        val detail = Robolectric.buildActivity(ProductDetailActivity::class.java).setup().get()
        shadowOf(detail).clickMenuItem(R.id.action_delete)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.progressBar)!!.visibility)
    }

    @Test
    fun productLoadErrorsAreShown() {
        start()
        val listing = openListing(openInventory(), "Personal Care", 0)
        productNames(listing, 1)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        shadowOf(connectivity).setActiveNetworkInfo(null)
        row(listing.list(R.id.rvSubCat), 1).performClick()
        waitForToast("Make sure you have an active data connection")
    }
}
