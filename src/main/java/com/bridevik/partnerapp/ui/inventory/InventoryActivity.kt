/*
 * Hosts the inventory screen. onCreate builds the repositories, toolbar and a three-column
 * category grid, wires the scan button and starts a background check of the fruits-and-vegetables
 * setting. Every onResume reloads categories through categoriesTask on an IO coroutine, and
 * sub-category, pending-barcode and barcode-lookup requests are started the same way, each task
 * receiving this activity. The adapter, pendingBarcodeCount and sellFruitsAndVeg are shared with
 * those tasks, and the progress bar is made visible before each request.
 */
package com.bridevik.partnerapp.ui.inventory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setVisible
import kotlinx.android.synthetic.main.activity_inventory.*
import java.net.UnknownHostException

class InventoryActivity : AppCompatActivity() {

    /**
     * Assigned in setRecycler during onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException. FetchCategoriesSuccess writes category data into it.
     */
    lateinit var adapter: InventoryListAdapter

    lateinit var sellerRepository: SellerRepository

    lateinit var userRepository: UserRepository

    /**
     * Stays false unless the seller-details request in checkAddFruitsVisibility succeeds.
     */
    var sellFruitsAndVeg: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory)
        // Each repository gets its own RestApi and interceptor, built with this activity as the
        // context.
        sellerRepository = SellerRepository(RestApi(NetworkConnectionInterceptor(this)))
        userRepository = UserRepository(RestApi(NetworkConnectionInterceptor(this)), null, this)
        setToolbar()
        setRecycler()
        findViewById<TextView>(R.id.tvInventoryScan).setOnClickListener(
            AddItemButtonListener(
                this
            )
        )
        checkAddFruitsVisibility()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_inventory, menu)
        return true
    }

    // Network failures are ignored; the flag simply keeps its previous value
    private fun checkAddFruitsVisibility() {
        Coroutines.io {
            try {
                val response = userRepository.getSellerDetailsWithFilter("fruitsVegetables")
                // The flag is written on the main coroutine, not from the IO one.
                Coroutines.main {
                    if (response.success) {
                        sellFruitsAndVeg = response.data.fruitsVegetables
                    }
                }
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }

    /**
     * Null means not loaded yet, and FetchCategoriesSuccess requests the count for as long as it
     * stays null.
     */
    var pendingBarcodeCount : Int ?= null
    fun getPendingBarcodeCount() {
        Coroutines.io(pendingBarcodeCountTask(this))
    }

    fun showPendingBarcode(count: Int) {
        adapter.showMissingBarcode(count)
    }

    override fun onResume() {
        super.onResume()
        // Categories reload on every resume, including the return from BarcodeScanActivity.
        fetchCategories()
    }

    private fun fetchCategories() {
        // Each of the FetchCategories handlers hides the bar again.
        progressBar.setVisible()
        Coroutines.io(categoriesTask(this))
    }

    private fun setRecycler() {
        rvCategories.layoutManager = GridLayoutManager(this, 3)
        adapter = InventoryListAdapter()
        rvCategories.adapter = adapter
        adapter.listener = CategoryActionsListener(this)
    }

    companion object {
        /**
         * Request code that onActivityResult matches to recognise the scan result.
         */
        const val INTENT_BARCODE_SCAN = 815
    }

    internal fun getSubCategories(showAllCat: Boolean, id: String, showSheet: (ArrayList<Category>) -> Unit, showListing: () -> Unit) {
        progressBar.setVisible()
        // The task receives showListing before showSheet, which is the reverse of this method's
        // parameter order.
        Coroutines.io(
            subCategoriesTask(
                this, showAllCat, id,
                showListing, showSheet
            )
        )
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The non-null assertions rely on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.title = "My Inventory"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> {
                finish()
            }
            item.itemId == R.id.action_barcode -> {
                val intent = Intent(this,BarcodeScanActivity::class.java)
                startActivityForResult(intent, INTENT_BARCODE_SCAN)
            }
        }
        // The superclass result is returned even for the two items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == INTENT_BARCODE_SCAN &&   // Matching request code
            resultCode == Activity.RESULT_OK &&     // Matching result code
            data != null) {                         // Intent data received
            // The scanned value is read from the "barcode" extra and passed on to the product
            // lookup.
            val barcodeResult = data.getStringExtra("barcode")
            getProductViaBarcode(barcodeResult!!)
        }
    }

    private fun getProductViaBarcode(barcode: String) {
        progressBar.setVisible()
        Coroutines.io(productViaBarcodeTask(this, barcode))
    }

}
