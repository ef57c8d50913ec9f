/*
 * Shows the paged list of popular products with a loading spinner, an empty-state placeholder and
 * toast messages. onCreate builds the chain interceptor, RestApi, SellerRepository and factory,
 * then gets the view model from it. Next it sets up the toolbar, the recycler and the observers.
 * adapter is lateinit and assigned in setRecycler, so setRecycler must run before the observer in
 * setObservers submits any list.
 */
package com.bridevik.partnerapp.ui.dashboard.popular

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.toast

class PopularProductActivity : AppCompatActivity() {
    lateinit var viewModel: PopularProductViewModel
    lateinit var adapter: PopularListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popular_product)
        val factory = PopularProductVMFactory(SellerRepository(RestApi(NetworkConnectionInterceptor(this))))
        // ViewModelProvider keeps the view model across configuration changes, so the factory is
        // used only when none exists yet for this activity.
        viewModel = ViewModelProvider(this, factory).get(PopularProductViewModel::class.java)
        setToolbar()
        setRecycler()
        setObservers()

    }

    private fun setObservers() {
        // Each new PagedList goes to the adapter, which diffs it against the current list using
        // DIFF_CALLBACK.
        viewModel.getProductList().observe(this, Observer {
            adapter.submitList(it)
        })
        // Shows the progress bar only while the initial page is loading.
        viewModel.initialLoading.observe(this, Observer{
            findViewById<View>(R.id.progressBar).visibility = if(it)View.VISIBLE else View.GONE
        })
        // Shows the placeholder view when the data source reports no products.
        viewModel.isDataEmpty.observe(this, Observer {
            findViewById<View>(R.id.placeholder).visibility = if (it) View.VISIBLE else View.GONE
        })
        // Each message from the current data source is shown as a toast.
        viewModel.messages.observe(this, Observer { toast(it) })
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this activity; control still falls through to super,
            // and its result is returned.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // supportActionBar is non-null here only because setSupportActionBar has just installed
        // the toolbar; moving these lines above that call would throw.
        supportActionBar!!.title = "All India Popular Products"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    private fun setRecycler() {
        findViewById<RecyclerView>(R.id.rvPopularProduct).layoutManager=
            LinearLayoutManager(this)
        adapter = PopularListAdapter()
        findViewById<RecyclerView>(R.id.rvPopularProduct).adapter=adapter
    }
}
