/*
 * Robolectric tests of AddManualItemActivity's two-step add and edit flow, with a fresh backend
 * and login for each test. step1 and step2 wait until the fragment in R.id.container is the wanted
 * step and its data has loaded; step2 returns that step's ViewModel. fields, pickMainCategory,
 * pickCategory and next fill and advance step 1 the way a user would. The tests cover adding an
 * item with one measurement and reading it back through sellers, editing a seeded seller-made
 * item, and the order of step 1's validation toasts.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import com.bridevik.partnerapp.ui.inventory.add.awaitUntil
import com.bridevik.partnerapp.ui.inventory.add.find
import com.bridevik.partnerapp.ui.inventory.add.openInventory
import com.bridevik.partnerapp.ui.inventory.add.opened
import com.bridevik.partnerapp.ui.inventory.add.pickAddMode
import com.bridevik.partnerapp.ui.inventory.add.row
import com.google.android.material.textfield.TextInputEditText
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ManualItemTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private val sellers by lazy { SellerRepository(RestApi(NetworkConnectionInterceptor(app))) }

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    /**
     * The wait needs mainCatList, not just the fragment, because pickMainCategory indexes into
     * that list.
     */
    private fun step1(host: AddManualItemActivity): ManualItemStep1Frag {
        awaitUntil("step 1 with the main categories") {
            (host.supportFragmentManager.findFragmentById(R.id.container) as? ManualItemStep1Frag)?.mainCatList != null
        }
        return host.supportFragmentManager.findFragmentById(R.id.container) as ManualItemStep1Frag
    }

    private fun step2(host: AddManualItemActivity): ManualItemStep2ViewModel {
        awaitUntil("step 2 with the product") {
            (host.supportFragmentManager.findFragmentById(R.id.container) as? ManualItemStep2Frag)?.view != null
        }
        // A provider with the step-2 fragment as owner returns the ViewModel held in that
        // fragment's store.
        val vm = ViewModelProvider(host.supportFragmentManager.findFragmentById(R.id.container) as ManualItemStep2Frag)
            .get(ManualItemStep2ViewModel::class.java)
        // measurements are needed to pick the unit by index, and variants must be non-null for the
        // size check after saving.
        awaitUntil("the units and the variants") { vm.measurements.isNotEmpty() && vm.variants.value != null }
        return vm
    }

    /** The text fields of step 1: product name, then description. */
    private fun fields(view: View): List<TextInputEditText> {
        // A depth-first walk in child order, so the indexes follow layout order.
        val out = ArrayList<TextInputEditText>()
        fun walk(v: View) {
            if (v is TextInputEditText) out.add(v)
            if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
        }
        walk(view)
        return out
    }

    private fun pickMainCategory(step1: ManualItemStep1Frag, name: String) {
        step1.requireView().find<View>(R.id.sMainCategory).performClick()
        val list = ShadowDialog.getLatestDialog().find<RecyclerView>(R.id.rvCategory)
        // The dialog's list is laid out through row; a name missing from mainCatList gives -1 and
        // row throws.
        list.row(step1.mainCatList!!.indexOfFirst { it.name == name }).performClick()
        awaitUntil("the categories of $name") { step1.catList != null }
    }

    private fun pickCategory(step1: ManualItemStep1Frag, name: String) {
        // choosing a row in the searchable spinner's dialog selects it
        step1.requireView().find<Spinner>(R.id.sCategory).setSelection(step1.catList!!.indexOfFirst { it.name == name } + 1, true)
        // The category is applied once subCatList has loaded.
        awaitUntil("the sub-categories of $name") { step1.subCatList != null }
    }

    private fun next(view: View) {
        view.find<View>(R.id.tvNext).performClick()
        // Idling lets the click's fragment change or toast run before the caller checks it.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun addAnItemManually_withOneMeasurement() {
        val inventory = openInventory()
        inventory.pickAddMode(R.id.tvAddManually)
        val host = opened<AddManualItemActivity>(inventory)
        val step1 = step1(host)
        fields(step1.requireView())[0].setText("Lemon Pickle")
        fields(step1.requireView())[1].setText("Tangy")
        pickMainCategory(step1, "Grocery & Staples")
        pickCategory(step1, "Pickles & Chutney")
        // the drop-downs make their first rows with no view to reuse, and a selection may come
        // without a view
        for (id in listOf(R.id.sCategory, R.id.sSubCategory)) {
            val spinner = step1.requireView().find<Spinner>(id)
            // Row 0 of each drop-down, the leading row, is drawn gray.
            assertEquals(Color.GRAY, (spinner.adapter.getDropDownView(0, null, spinner) as TextView).currentTextColor)
            spinner.onItemSelectedListener!!.onItemSelected(spinner, null, spinner.selectedItemPosition, 0)
        }
        next(step1.requireView())

        val variants = step2(host)
        // Kept to check the extra on the measurement request and to read the saved item back at
        // the end.
        val productId = variants.product!!._id
        host.find<View>(R.id.cvAddMeasurement).performClick()
        // The request is captured from the shadow, and the dialog activity is built by hand from
        // its intent.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(productId, request.intent.getStringExtra("productId"))
        val dialog = Robolectric.buildActivity(AddMeasurementDialog::class.java, request.intent).setup().get()
        dialog.find<TextInputEditText>(R.id.etSize).setText("250")
        // The unit is selected by the index of "g" in measurements, which step2 waited for.
        dialog.find<Spinner>(R.id.sUnit).setSelection(variants.measurements.indexOf("g"))
        dialog.find<TextInputEditText>(R.id.etMrp).setText("99")
        dialog.find<TextInputEditText>(R.id.etSellingPrice).setText("90")
        dialog.find<View>(R.id.tvSave).performClick()
        awaitUntil("the measurement saved") { dialog.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        // Robolectric does not route the dialog's result on its own, so RESULT_OK is delivered to
        // the host by hand with no data.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, null)
        awaitUntil("the new variant in the list") { variants.variants.value!!.size == 1 }
        assertEquals(1, host.find<RecyclerView>(R.id.rvVariants).adapter!!.itemCount)

        // Step 2's next button is found under the activity's content view.
        next(host.find(android.R.id.content))
        awaitUntil("the item added") { ShadowToast.getTextOfLatestToast() == "Item has been added successfully" }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.bViewAddedItem) != null)
        val saved = runBlocking { sellers.getItem(productId) }.data[0]
        assertEquals("Lemon Pickle", saved.name)
        assertTrue(saved.active)
        // Size 250 with unit "g" is read back as "250 g".
        assertEquals("250 g", saved.variants[0].measurements.getMeasurementString())
        // Index 1 of the saved categories is expected to hold the category chosen in step 1.
        assertEquals("Pickles & Chutney", saved.categories[1].name)
    }

    @Test
    fun editASellerMadeItem_startsFromItsSavedDetails() {
        val intent = Intent(app, AddManualItemActivity::class.java)
            .putExtra("editMode", true).putExtra("productId", "650000000000000000000007")
        val host = Robolectric.buildActivity(AddManualItemActivity::class.java, intent).setup().get()
        val step1 = step1(host)
        // A non-null subCatList shows the saved main category and category have both been applied.
        awaitUntil("the saved categories") { step1.subCatList != null }
        val view = step1.requireView()
        // The saved name fills in asynchronously, so the field is polled.
        awaitUntil("the saved name") { fields(view)[0].text.toString() == "Homemade Mango Pickle" }
        assertEquals("Grocery & Staples", view.find<TextView>(R.id.sMainCategory).text.toString())
        assertEquals("Pickles & Chutney", view.find<Spinner>(R.id.sCategory).selectedItem)

        fields(view)[0].setText("Mango Pickle (sweet)")
        next(view)
        step2(host)
        // In edit mode step 2's button reads Submit, and pressing it finishes the activity.
        assertEquals("Submit", host.find<TextView>(R.id.tvNext).text.toString())
        next(host.find(android.R.id.content))
        assertTrue(host.isFinishing)
        // The backend is read back to confirm the rename was saved.
        assertEquals("Mango Pickle (sweet)", runBlocking { sellers.getItem("650000000000000000000007") }.data[0].name)
    }

    @Test
    fun step1_asksForName_mainCategory_andCategory_inThatOrder() {
        // Built without extras, so the form starts empty.
        val host = Robolectric.buildActivity(AddManualItemActivity::class.java).setup().get()
        val step1 = step1(host)
        // Each press of next stops at the first missing field, so filling them one at a time shows
        // the toasts in the order name, main category, then category.
        next(step1.requireView())
        assertEquals("Enter Product Name", ShadowToast.getTextOfLatestToast())
        fields(step1.requireView())[0].setText("Lemon Pickle")
        next(step1.requireView())
        assertEquals("Select Main Category", ShadowToast.getTextOfLatestToast())
        pickMainCategory(step1, "Grocery & Staples")
        next(step1.requireView())
        assertEquals("Select Category", ShadowToast.getTextOfLatestToast())
    }
}
