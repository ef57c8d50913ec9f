/*
 * Robolectric tests of adding products by brand. addFirstRow is a shared helper, also used by
 * AddFruitsTest: it taps row 0's add control, waits for the price sheet to load, enters a price
 * and waits for the success toast. The paging test restarts the backend on an enlarged seed file
 * passed through the backend.seed system property, and tearDown clears that property after every
 * test. The other test goes through brand selection, a brand's listing, an add, then brand search
 * with no result, a recreate and an offline network. sellers queries the backend directly.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.inventory.add.EditItemBottomSheet
import com.bridevik.partnerapp.ui.inventory.add.awaitUntil
import com.bridevik.partnerapp.ui.inventory.add.find
import com.bridevik.partnerapp.ui.inventory.add.openInventory
import com.bridevik.partnerapp.ui.inventory.add.opened
import com.bridevik.partnerapp.ui.inventory.add.pickAddMode
import com.bridevik.partnerapp.ui.inventory.add.row
import com.bridevik.partnerapp.ui.inventory.fruits.FruitsListAdapter
import com.google.gson.JsonParser
import java.io.File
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

/** Adds the selected variant of row 0 of [activity]'s product list through the price sheet. */
fun addFirstRow(activity: FragmentActivity, price: String) {
    val list = activity.find<RecyclerView>(R.id.rvProducts)
    // row forces a layout pass so the holder for position 0 exists even before the list has drawn.
    list.row(0).find<View>(R.id.tvAddToInventory).performClick()
    // The price sheet is attached under tag "PFRAG" after the click, so the lookup is polled until
    // it exists.
    awaitUntil("the price sheet") { activity.supportFragmentManager.findFragmentByTag("PFRAG") != null }
    val sheet = activity.supportFragmentManager.findFragmentByTag("PFRAG") as EditItemBottomSheet
    // A visible llMain is taken as the sign that the variant has loaded into the sheet, so the
    // price is only typed after that.
    awaitUntil("the variant in the price sheet") { sheet.view?.findViewById<View>(R.id.llMain)?.visibility == View.VISIBLE }
    sheet.requireView().find<EditText>(R.id.etSellingPrice).setText(price)
    sheet.requireView().find<View>(R.id.tvUpdateItem).performClick()
    // Success is read from the toast text; any other toast leaves awaitUntil to fail after about
    // 10 s.
    awaitUntil("the add") { ShadowToast.getTextOfLatestToast() == "Added to My Inventory" }
}

@RunWith(RobolectricTestRunner::class)
class BrandAddTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * lazy, and first used inside a test, so the repository is built after setUp has logged in.
     */
    private val sellers by lazy { SellerRepository(RestApi(NetworkConnectionInterceptor(app))) }

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() {
        server.stop()
        // Clears the override set by the paging test, so later tests do not inherit its temporary
        // seed file.
        System.clearProperty("backend.seed")
    }

    @Test
    fun aBrandKeepsPagingAfterARowIsFullyAdded() {
        // the demo data with ten more one-variant Fortune products: twelve, more than a page
        val seed = JsonParser.parseString(File("stubs/seed.json").readText()).asJsonObject
        val products = seed.getAsJsonArray("products")
        // single throws unless exactly one product has this id.
        val atta = products.map { it.asJsonObject }.single { it["_id"].asString == "64e000000000000000000002" }
        // Ten copies with i from 10 to 19: for i = 10 the product id ends in 0110 and its first
        // variant's id ends in 0110, so every copy gets distinct ids.
        for (i in 10..19) products.add(atta.deepCopy().apply {
            addProperty("_id", "64e0000000000000000001$i")
            getAsJsonArray("variants")[0].asJsonObject.addProperty("_id", "64f0000000000000000001$i")
        })
        // The running backend is stopped, the property is pointed at the rewritten seed, and a new
        // backend starts; logging in again targets the new server.
        server.stop()
        // The temporary file is deleted when the JVM exits.
        System.setProperty("backend.seed", File.createTempFile("seed", ".json").apply { deleteOnExit(); writeText(seed.toString()) }.path)
        server = startBackend()
        logIn(app, server)

        val intent = Intent(app, BrandWiseProductListing::class.java).putExtra("brandSlug", "fortune").putExtra("brandName", "Fortune")
        val listing = Robolectric.buildActivity(BrandWiseProductListing::class.java, intent).setup().get()
        val list = listing.find<RecyclerView>(R.id.rvProducts)
        // The loop waits for both the full first page of 10 of the 12 products and attached
        // children, because the next step clicks a child directly.
        awaitUntil("the first page") { list.adapter!!.itemCount == 10 && list.childCount > 0 }
        // adds row 0 as the user sees it: only the first rows are on screen
        list.getChildAt(0).find<View>(R.id.tvAddToInventory).performClick()
        awaitUntil("the price sheet") { listing.supportFragmentManager.findFragmentByTag("PFRAG")?.view?.findViewById<View>(R.id.llMain)?.visibility == View.VISIBLE }
        val sheet = listing.supportFragmentManager.findFragmentByTag("PFRAG")!!.requireView()
        sheet.find<EditText>(R.id.etSellingPrice).setText("1")
        sheet.find<View>(R.id.tvUpdateItem).performClick()
        // Once its only variant is added, the product leaves the list: 10 items become 9.
        awaitUntil("the added row gone") { list.adapter!!.itemCount == 9 }
        list.scrollToPosition(8)
        // Scrolling near the end loads the next page: the 9 remaining plus the 2 unloaded products
        // give 11.
        awaitUntil("the second page") { list.adapter!!.itemCount == 11 }
    }

    @Test
    fun addAVariantFromAPopularBrand_andFindBrandsBySearch() {
        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvAddViaBrand)
        val brands = opened<BrandSelectionActivity>(inventory)
        assertEquals("Popular Brands", brands.supportActionBar!!.title)
        val brandList = brands.find<RecyclerView>(R.id.rvBrand)
        awaitUntil("the popular brands") { brandList.adapter!!.itemCount > 0 }
        // a popular brand of the catalogue (the store's own brand has no catalogue products)
        val catalogue = runBlocking { sellers.getBrandSearchList("", 0, 50) }.data.map { it.slug }
        val popular = (brandList.adapter as BrandListingAdapter).currentList!!
        // indexOfFirst returns -1 if no popular brand is in the catalogue, and row(-1) then throws
        // on its !!.
        val brandRow = brandList.row(popular.indexOfFirst { it?.brand?.slug in catalogue })
        val brandName = brandRow.find<TextView>(R.id.tvBrandName).text.toString()
        brandRow.performClick()

        val listing = opened<BrandWiseProductListing>(brands)
        // The title is built from the name on the brand row that was tapped.
        assertEquals("Products from $brandName", listing.supportActionBar!!.title)
        val adapter = listing.find<RecyclerView>(R.id.rvProducts).adapter as FruitsListAdapter
        awaitUntil("the brand's products") { adapter.itemCount > 0 }
        val product = adapter.mDataSet[0]
        val variants = product.variants.size
        addFirstRow(listing, "1")
        assertEquals(variants - 1, product.variants.size)
        // Either the product still has variants left, or it dropped out of the list once its last
        // variant was added.
        assertTrue(variants > 1 || !adapter.mDataSet.contains(product))
        // After an add, the latest dialog is expected to offer tvViewProduct.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvViewProduct) != null)

        brands.find<View>(R.id.inputLayoutSearch).performClick()
        val search = opened<BrandSearchActivity>(brands)
        val results = search.find<RecyclerView>(R.id.rvBrand)
        val field = search.find<EditText>(R.id.etSearch)
        field.setText("d")
        // A single letter matches several brands, and two letters narrow the results to exactly
        // one row with the expected name.
        awaitUntil("the brands matching 'd'") { results.adapter!!.itemCount > 1 }
        field.setText("do")
        awaitUntil("the brands matching 'do'") {
            results.adapter!!.itemCount == 1 &&
                results.row(0).find<TextView>(R.id.tvBrandName).text.toString() == "Dove"
        }
        field.setText("dox")
        // A query that matches nothing shows the placeholder instead of rows.
        awaitUntil("no brand found") { search.find<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertEquals("No Brand Found", search.find<TextView>(R.id.tvMessage).text.toString())
        // recreate() rebuilds the search screen as a configuration change would; the query typed
        // on the new instance checks that search still works afterward.
        val rotated = Robolectric.buildActivity(BrandSearchActivity::class.java).setup().recreate().get()
        rotated.find<EditText>(R.id.etSearch).setText("do")
        awaitUntil("'do' after a rotation") { rotated.find<RecyclerView>(R.id.rvBrand).adapter!!.itemCount == 1 }

        val offline = "Make sure you have an active data connection"
        // With no active network info, both the search and a newly built brand selection screen
        // are expected to show the offline toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        field.setText("d")
        awaitUntil("the search's load error") { ShadowToast.getTextOfLatestToast() == offline }
        // Reset so the next wait only sees a toast raised by the new selection screen, not the one
        // already shown.
        ShadowToast.reset()
        Robolectric.buildActivity(BrandSelectionActivity::class.java).setup()
        awaitUntil("the brands' load error") { ShadowToast.getTextOfLatestToast() == offline }
    }
}
