/*
 * Robolectric tests of the fruits-and-vegetables add screen, each against its own backend. Each
 * test calls start to launch the backend and log in, uses pickAddMode to open an add option from
 * the inventory screen, then uses opened to build the AddFruitsActivity from the intent that was
 * started. It polls that activity's product adapter through awaitUntil until rows appear. The
 * first test goes through the sub-category sheet and adds a variant; the second follows the
 * loose-items path and checks how a row binds a variant with no MRP.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.inventory.CategoryListingBottomSheet
import com.bridevik.partnerapp.ui.inventory.SubCatAdapter
import com.bridevik.partnerapp.ui.inventory.brand.addFirstRow
import com.bridevik.partnerapp.ui.inventory.fruits.AddFruitsActivity
import com.bridevik.partnerapp.ui.inventory.fruits.FruitsListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AddFruitsTest {

    private var server: BackendServer? = null
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun start() {
        server = startBackend()
        // The !! holds because server was assigned on the line above.
        logIn(app, server!!)
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    /**
     * The adapter is looked up on each call rather than cached, so it reflects whatever adapter
     * rvProducts holds at that moment.
     */
    private fun products(screen: AddFruitsActivity) =
        screen.find<RecyclerView>(R.id.rvProducts).adapter as FruitsListAdapter

    @Test
    fun addFruits_throughTheSubCategorySheet() {
        start()
        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvAddFruits)
        // The sheet is attached after the click's posted work runs, so the lookup by tag
        // "category" is polled; the cast on the next line relies on this wait.
        awaitUntil("the sub-category sheet") { inventory.supportFragmentManager.findFragmentByTag("category") != null }
        val sheet = inventory.supportFragmentManager.findFragmentByTag("category") as CategoryListingBottomSheet
        // row lays the list out at 1080×1920 so the holder exists, then the click goes to the
        // second category.
        sheet.requireView().find<RecyclerView>(R.id.rvCategory).row(1).performClick()

        val fruits = opened<AddFruitsActivity>(inventory)
        assertEquals("Add Fruits & Vegetables", fruits.find<TextView>(R.id.tvToolbarTitle).text.toString())
        val chips = fruits.find<RecyclerView>(R.id.rvSubCat).adapter as SubCatAdapter
        awaitUntil("the vegetables") { products(fruits).itemCount > 0 }
        // Chips are only checked after products arrive, so their assertions run once loading has
        // finished; the selected chip, 1, is the same position that was tapped in the sheet.
        assertEquals(2, chips.itemCount)
        assertEquals(1, chips.mSelectedPosition)

        val product = products(fruits).mDataSet[0]
        val variants = product.variants.size
        // addFirstRow adds row 0's selected variant through the price sheet; the next assertion
        // expects that variant to drop out of the product's own list, so 3 variants become 2.
        addFirstRow(fruits, "30")
        assertEquals(variants - 1, product.variants.size)
    }

    @Test
    fun looseItemsWithOneSubCategory_openOnIt() {
        // the seed's loose-items category has a single sub-category holding one product
        start()

        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvAddLooseItems)
        // peekNextStartedActivity does not consume the intent, so opened can still take it with
        // nextStartedActivity on the next line.
        awaitUntil("the loose items screen") { org.robolectric.Shadows.shadowOf(inventory).peekNextStartedActivity() != null }
        val looseItems = opened<AddFruitsActivity>(inventory)
        assertEquals("Add Loose Items", looseItems.find<TextView>(R.id.tvToolbarTitle).text.toString())
        awaitUntil("the loose pulses") { products(looseItems).itemCount == 1 }
        assertEquals("Toor Dal (loose)", products(looseItems).mDataSet[0].name)

        // a row rebound to a variant without an MRP hides the MRP shown before
        val adapter = products(looseItems)
        // The holder is created and bound by hand, outside any layout pass, so the same holder can
        // be bound again after its data changes.
        val row = adapter.onCreateViewHolder(looseItems.find<RecyclerView>(R.id.rvProducts), 0).also { adapter.onBindViewHolder(it, 0) }
        assertEquals(View.VISIBLE, row.itemView.find<View>(R.id.tvMRP).visibility)
        (adapter.mDataSet[0].variants[0] as ProductVariantDataProduct).mrp = null
        // Rebinding the holder that already shows an MRP checks that binding resets the
        // visibility, not only sets it on new views.
        adapter.onBindViewHolder(row, 0)
        assertEquals(View.GONE, row.itemView.find<View>(R.id.tvMRP).visibility)
    }
}
