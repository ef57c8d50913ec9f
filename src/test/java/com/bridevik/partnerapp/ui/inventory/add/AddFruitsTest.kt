package com.bridevik.partnerapp.ui.inventory.add

import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.inventory.CategoryListingBottomSheet
import com.bridevik.partnerapp.ui.inventory.SubCatAdapter
import com.bridevik.partnerapp.ui.inventory.brand.addFirstRow
import com.bridevik.partnerapp.ui.inventory.fruits.AddFruitsActivity
import com.bridevik.partnerapp.ui.inventory.fruits.FruitsListAdapter
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class AddFruitsTest {

    private var server: BackendServer? = null
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start() {
        server = startBackend()
        logIn(app, server!!)
    }

    @After
    fun tearDown() {
        server?.stop()
        System.clearProperty("backend.seed")
    }

    private fun products(screen: AddFruitsActivity) =
        screen.find<RecyclerView>(R.id.rvProducts).adapter as FruitsListAdapter

    @Test
    fun addFruits_throughTheSubCategorySheet() {
        start()
        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvAddFruits)
        awaitUntil("the sub-category sheet") { inventory.supportFragmentManager.findFragmentByTag("category") != null }
        val sheet = inventory.supportFragmentManager.findFragmentByTag("category") as CategoryListingBottomSheet
        sheet.requireView().find<RecyclerView>(R.id.rvCategory).row(1).performClick()

        val fruits = opened<AddFruitsActivity>(inventory)
        assertEquals("Add Fruits & Vegetables", fruits.find<TextView>(R.id.tvToolbarTitle).text.toString())
        val chips = fruits.find<RecyclerView>(R.id.rvSubCat).adapter as SubCatAdapter
        awaitUntil("the vegetables") { products(fruits).itemCount > 0 }
        assertEquals(2, chips.itemCount)
        assertEquals(1, chips.mSelectedPosition)

        val product = products(fruits).mDataSet[0]
        val variants = product.variants.size
        addFirstRow(fruits, "30")
        assertEquals(variants - 1, product.variants.size)
    }

    @Test
    fun looseItemsWithOneSubCategory_openOnIt() {
        // the demo data plus a loose-items category with a single sub-category holding one product
        val seed = JsonParser.parseString(File("stubs/seed.json").readText()).asJsonObject
        val loose = JsonParser.parseString("""{"_id": "5f228dd5450ccd146abbaadd", "name": "Loose Items",
            "slug": "loose-items", "mysqlId": "9", "originalCategoryId": "5f228dd5450ccd146abbaadd", "colorCode": "#FFF8E1",
            "image": "", "description": "Sold by weight", "parent": null, "storeId": null, "priorityIndex": 5}""")
        val grains = JsonParser.parseString("""{"_id": "64c000000000000000000091", "name": "Loose Grains",
            "slug": "loose-grains", "mysqlId": "91", "originalCategoryId": "64c000000000000000000091", "colorCode": "#FFF8E1",
            "image": "", "description": "Loose Grains", "parent": {"_id": "5f228dd5450ccd146abbaadd", "name": "Loose Items"},
            "storeId": null, "priorityIndex": 0}""")
        val dal = JsonParser.parseString("""{"_id": "64e000000000000000000091", "name": "Toor Dal (loose)",
            "categories": [{"_id": "5f228dd5450ccd146abbaadd", "name": "Loose Items", "slug": "loose-items"},
            {"_id": "64c000000000000000000091", "name": "Loose Grains", "slug": "loose-grains"}], "tags": [],
            "description": {"long": ""}, "priorityIndex": 1, "active": true, "storeId": null, "bridevik": true,
            "variants": [{"_id": "64f000000000000000000091", "measurements": {"size": "1", "unit": "kg"}, "mrp": 140,
            "barcode": null, "imageUrl": "", "skuId": 1091, "skuMeasurementId": 2091, "priorityIndex": 1}]}""")
        seed.getAsJsonArray("categories").apply { add(loose); add(grains) }
        seed.getAsJsonArray("products").add(dal)
        val file = Files.createTempFile("seed", ".json").toFile().apply { deleteOnExit() }
        file.writeText(seed.toString())
        System.setProperty("backend.seed", file.path)
        start()

        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvAddLooseItems)
        awaitUntil("the loose items screen") { org.robolectric.Shadows.shadowOf(inventory).peekNextStartedActivity() != null }
        val looseItems = opened<AddFruitsActivity>(inventory)
        assertEquals("Add Loose Items", looseItems.find<TextView>(R.id.tvToolbarTitle).text.toString())
        awaitUntil("the loose grains") { products(looseItems).itemCount == 1 }
        assertEquals("Toor Dal (loose)", products(looseItems).mDataSet[0].name)
    }
}
