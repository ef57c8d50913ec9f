/*
 * Lists brands in a paged RecyclerView and opens a product listing for the tapped brand, or the
 * search screen from the search field. onCreate builds the API client, the repository and the
 * view-model factory, then wires the toolbar, the empty-state placeholder, the LiveData observers
 * and the adapter. The observers push pages into the adapter, toggle the progress bar and the
 * placeholder, and show messages as toasts.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.BinBillBrand
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_brand_selection.*

class BrandSelectionActivity : AppCompatActivity() {

    lateinit var viewModel: BrandListingViewModel
    lateinit var adapter: BrandListingAdapter
    lateinit var sellerRepository: SellerRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_selection)

        val api = RestApi(NetworkConnectionInterceptor(this@BrandSelectionActivity))
        sellerRepository = SellerRepository(api)
        val factory = BrandListingVMFactory(sellerRepository)

        // When the activity is recreated, ViewModelProvider returns the existing view model, so
        // the repository and factory made above go unused for it.
        viewModel = ViewModelProvider(this, factory).get(BrandListingViewModel::class.java)

        setToolbar()
        setPlaceholder()
        // Observers are added before setRecycler assigns adapter; this works because LiveData
        // delivers values only once the activity is started, after onCreate returns.
        setObservers()
        setRecycler()
    }

    private fun setRecycler() {
        rvBrand.layoutManager = LinearLayoutManager(this)
        adapter = BrandListingAdapter()
        rvBrand.adapter = adapter

        adapter.listener = object : BrandActions {
            override fun onClicked(brand: BinBillBrand) {
                // The product screen learns which brand was tapped from the "brandSlug" and
                // "brandName" extras.
                startActivity(
                    Intent(
                        this@BrandSelectionActivity,
                        BrandWiseProductListing::class.java
                    )
                        .putExtra("brandSlug", brand.slug)
                        .putExtra("brandName", brand.name)
                )
            }

        }
    }

    private fun setPlaceholder() {
        // Only the content is set here; whether the placeholder shows is decided by the
        // isDataEmpty observer.
        ivMain.setImageResource(R.drawable.ic_placeholder_not_available)
        tvMessage.text = "No Brand Found"
    }

    private fun setObservers() {
        viewModel.brandList.observe(this, Observer {
            adapter.submitList(it)
        })

        viewModel.initialLoading.observe(this, Observer {
            progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.messages.observe(this, Observer {
            toast(it)
        })

        viewModel.isDataEmpty.observe(this, Observer {
            if (it) {
                placeholder.setVisible()
            } else {
                placeholder.setGone()
            }
        })

        inputLayoutSearch.setOnClickListener {
            startActivity(
                Intent(
                    this@BrandSelectionActivity,
                    BrandSearchActivity::class.java
                )
            )
        }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // setSupportActionBar just ran with the layout's toolbar, and these calls rely on that to
        // find supportActionBar non-null.
        supportActionBar!!.title = "Popular Brands"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen; the return value still comes from super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
