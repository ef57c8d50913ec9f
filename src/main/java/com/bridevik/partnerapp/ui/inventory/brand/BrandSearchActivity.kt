/*
 * Searches brands as the user types and opens a brand's product listing when a row is tapped.
 * onCreate builds the repository and view model, then sets up the placeholder, the observers and
 * the recycler. Each text change writes the query into the repository's brandSearchString and asks
 * the view model to reload, and that is how the search term reaches the data source.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputEditText
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.BinBillBrand
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.showKeyboard
import com.bridevik.partnerapp.util.toast

class BrandSearchActivity : AppCompatActivity() {

    lateinit var sellerRepository: SellerRepository
    lateinit var viewModel: BrandSearchListingViewModel
    lateinit var adapter: BrandSearchListingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_search)
        // The search text below is written to the view model's repository, which outlives a
        // rotation.
        val api = RestApi(NetworkConnectionInterceptor(this))
        val factory = BrandSearchListingVMFactory(SellerRepository(api))
        viewModel = ViewModelProvider(this, factory).get(BrandSearchListingViewModel::class.java)
        // This must be the view model's repository. When the provider returns an existing view
        // model, the repository passed to the factory above is never used, and writing to it would
        // not affect the search.
        sellerRepository = viewModel.sellerRepository
        setPlaceholder()
        // LiveData observers added in onCreate fire only once the activity is started. By then
        // setRecycler has assigned adapter, so submitList never reaches an uninitialized lateinit.
        setObservers()
        setRecycler()
    }

    private fun setPlaceholder() {
        findViewById<ImageView>(R.id.ivMain).setImageResource(R.drawable.ic_placeholder_not_available)
        findViewById<TextView>(R.id.tvMessage).text = "No Brand Found"
    }


    private fun setObservers() {
        viewModel.brandList.observe(this, Observer {
            adapter.submitList(it)
        })

        viewModel.initialLoading.observe(this, Observer {
            findViewById<ProgressBar>(R.id.progressBar).visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.messages.observe(this, Observer { toast(it) })

        // Shows the "No Brand Found" placeholder from setPlaceholder whenever the current data
        // source reports no results.
        viewModel.isDataEmpty.observe(this, Observer {
            if (it) findViewById<View>(R.id.placeholder).setVisible() else findViewById<View>(R.id.placeholder).setGone()
        })


        // This runs on every keystroke, so each character triggers a full reload.
        findViewById<TextInputEditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Both branches store the text and then reload. A cleared field stores an
                    // empty string rather than leaving the old query.
                    if (it.isEmpty()) {
                        sellerRepository.brandSearchString = ""
                        viewModel.reload()
                    } else {
                        sellerRepository.brandSearchString = "${s}"
                        viewModel.reload()
                    }
                }
            }
        })

        findViewById<TextInputEditText>(R.id.etSearch).showKeyboard()

    }

    private fun setRecycler() {
        findViewById<RecyclerView>(R.id.rvBrand).layoutManager = LinearLayoutManager(this)
        adapter = BrandSearchListingAdapter()
        findViewById<RecyclerView>(R.id.rvBrand).adapter = adapter
        adapter.listener = object : BrandActions {
            override fun onClicked(brand: BinBillBrand) {
                // Passes the slug and name under the extra keys brandSlug and brandName. The
                // receiving screen must read those same keys.
                startActivity(Intent(this@BrandSearchActivity, BrandWiseProductListing::class.java).apply {
                    putExtra("brandSlug", brand.slug)
                    putExtra("brandName", brand.name)
                })
            }
        }
    }
}
