/*
 * Shows a brand filter screen. On creation it reads the sub-category slug and the current brand
 * slug from the launching intent, builds a repository over the REST API, then sets up the toolbar
 * and the list before fetching filters. The fetch runs on an IO coroutine and switches to the main
 * thread to hide the progress bar and either fill the adapter or toast an error. Tapping a brand
 * sends it back to the caller as a result and closes the screen.
 */
package com.bridevik.partnerapp.ui.inventory

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.StoreBrand
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.Brand
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.io.Serializable
import java.net.UnknownHostException

class InventoryFilterActivity : AppCompatActivity() {

    lateinit var repository: SellerRepository
    lateinit var adapter: InventoryFilterAdapter
    var subCatSlug: String? = null
    /**
     * Passed to the adapter with the loaded brands so it can mark the current choice; it stays
     * null when the caller sent no "selectedBrandSlug" extra.
     */
    var selectedBrandSlug: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inventory_filter)

        subCatSlug = intent.getStringExtra("subCatSlug")
        selectedBrandSlug = intent.getStringExtra("selectedBrandSlug")
        val api = RestApi(NetworkConnectionInterceptor(this))
        repository = SellerRepository(api)

        setToolbar()
        // setRecycler must run before getFilters, because the adapter is lateinit and must be
        // initialized before the fetch posts its results to it.
        setRecycler()
        getFilters()
    }

    private fun getFilters() {
        findViewById<View>(R.id.progressBar).setVisible()
        Coroutines.io {
            try {
                // subCatSlug is asserted non-null here, so the launching intent must supply the
                // "subCatSlug" extra.
                val response = repository.getFilters(subCatSlug!!)
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).setGone()
                    if (response.success) {
                        adapter.setDataSet(response.data.categorizedByBrand , selectedBrandSlug)

                        // add store brand here if present
                        StoreBrand.storeBrandObject?.let {
                            // Runs after setDataSet, so the store brand goes into the list just
                            // set; nothing is added when storeBrandObject is null.
                            adapter.addStoreBrand(it)
                        }

                    } else toast(response.errors.message)
                }
            } catch (e: ApiException) {
                // Each handled failure type hides the progress bar and toasts its message on the
                // main thread; exceptions of any other type are not caught here.
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).setGone()
                    toast(e.message)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).setGone()
                    toast(e.message)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).setGone()
                    toast(e.message)
                }
            }
        }
    }

    private fun setRecycler() {
        findViewById<RecyclerView>(R.id.rvFilters).layoutManager = LinearLayoutManager(this)
        adapter = InventoryFilterAdapter()
        findViewById<RecyclerView>(R.id.rvFilters).adapter = adapter
        adapter.listener = object : InventoryFilterActions {
            override fun onItemClicked(brand: Brand) {
                val intent = Intent().apply {
                    // The cast lets putExtra store the brand as a Serializable under
                    // "selectedBrand", where the caller reads it from the result intent.
                    putExtra("selectedBrand", brand as Serializable)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.title = "Brand Filter"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }


    /**
     * Tapping the up arrow finishes without calling setResult, so the caller receives the default
     * RESULT_CANCELED and no brand.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
