package com.bridevik.partnerapp.ui.inventory

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.bridevik.partnerapp.R
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Runs the main looper until [done] holds (network answers arrive on other threads). */
fun waitUntil(what: String, done: () -> Boolean) {
    repeat(1200) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out waiting for $what")
}

/**
 * Opens My Inventory as the dashboard does (no extras) and waits for the categories and for the
 * pending-barcodes tile that comes after them (it moves every category one place on).
 */
fun openInventory(): InventoryActivity {
    val intent = Intent(RuntimeEnvironment.getApplication(), InventoryActivity::class.java)
    val activity = Robolectric.buildActivity(InventoryActivity::class.java, intent).setup().get()
    waitUntil("categories") {
        val pending = activity.pendingBarcodeCount
        activity.adapter.mDataSet.any { !it.missingBarcode } && pending != null &&
            (pending <= 0 || activity.adapter.mDataSet[0].missingBarcode)
    }
    return activity
}

/** Builds (create/start/resume) the activity [from] last started, checking it is a [T]. */
fun <T : Activity> openStarted(from: Activity, type: Class<T>): Pair<T, Intent> {
    var intent: Intent? = null
    waitUntil("${type.simpleName} to start") {
        intent = shadowOf(from).nextStartedActivity
        intent != null
    }
    assertEquals(type.name, intent!!.component!!.className)
    return Robolectric.buildActivity(type, intent).setup().get() to intent!!
}

/** The row view at [position] of a list, once laid out. */
fun row(list: RecyclerView, position: Int): View {
    waitUntil("row $position") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position) != null
    }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun Activity.list(id: Int): RecyclerView = findViewById<RecyclerView>(id)!!

fun Activity.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

fun View.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

fun View.click(id: Int) = findViewById<View>(id)!!.performClick()

/** The one shown fragment of type [T] (bottom sheets are found by type: several share a tag). */
fun <T : Fragment> FragmentActivity.sheet(type: Class<T>): T {
    waitUntil("${type.simpleName} to show") {
        supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null }
    }
    return type.cast(supportFragmentManager.fragments.last { type.isInstance(it) && it.view != null })!!
}

fun waitForToast(text: String) = waitUntil("toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

/** Opens a category from My Inventory and, when the sub-category sheet shows, picks [subPosition]. */
fun openListing(inventory: InventoryActivity, category: String, subPosition: Int): ProductListingActivity {
    val position = inventory.adapter.mDataSet.indexOfFirst { it.name == category }
    row(inventory.list(R.id.rvCategories), position).performClick()
    val sheet = inventory.sheet(CategoryListingBottomSheet::class.java)
    waitUntil("sub-categories") { sheet.adapter.itemCount > 0 }
    row(sheet.requireView().findViewById<RecyclerView>(R.id.rvCategory)!!, subPosition).performClick()
    return openStarted(inventory, ProductListingActivity::class.java).first
}

/** Waits for the listing's products; returns their names in order. */
fun productNames(listing: ProductListingActivity, count: Int): List<String> {
    waitUntil("$count products") {
        listing.adapterProducts.currentList?.let { it.size == count && it.all { p -> p != null } } == true
    }
    return listing.adapterProducts.currentList!!.map { it.name }
}
