/*
 * Shows a paged, scrolling list of previously bought products with a toolbar, a loading spinner,
 * an empty-state placeholder and a sort menu. onCreate builds the network client, repository and
 * view-model factory by hand, then sets up the toolbar, the list and the LiveData observers in
 * that order. The view model pushes paged lists, loading and empty flags and text messages to this
 * screen. The menu's sort items call back into the view model to reload the list.
 */
package com.bridevik.partnerapp.ui.dashboard.previous

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Product
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.toast

class PreviousProductActivity : AppCompatActivity() {
    lateinit var viewModel: PreviousProductViewModel
    lateinit var sellerRepository: SellerRepository
    lateinit var adapter: PreviousProductListAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_popular_product)
        // A new client and repository are built on every creation, but ViewModelProvider only
        // calls the factory when this activity has no view model yet, so a recreated activity
        // keeps the view model, and the repository, from the first creation.
        val restApi = RestApi(NetworkConnectionInterceptor(this))
        sellerRepository = SellerRepository(restApi)
        val viewModelFactory = PreviousProductVMFactory(sellerRepository)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PreviousProductViewModel::class.java);
        setToolbar()
        // The adapter must exist before setObservers runs, because the list observer calls
        // submitList on this lateinit field and would throw if it were still unset.
        setRecycler()
        setObservers()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_previous_order, menu)
        return true
    }

    private fun setObservers() {
        // Each new PagedList, including the one built after a sort change invalidates the data, is
        // handed to the adapter, which diffs it against the current list.
        viewModel.productList.observe(this, object : Observer<PagedList<Product>> {
            override fun onChanged(t: PagedList<Product>?) {
                adapter.submitList(t)
            }
        })
        viewModel.initialLoading.observe(this, Observer {
            findViewById<View>(R.id.progressBar).visibility =
                    if (it) View.VISIBLE else View.GONE
        })
        viewModel.isDataEmpty.observe(this, Observer {
            findViewById<View>(R.id.placeholder).visibility = if (it) View.VISIBLE else View.GONE
        })
        viewModel.messages.observe(this, Observer { toast(it) })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->  {
                finish()
            }

            // Both sort items go through changeSortMode: "-createdAt" and an empty string are
            // stored as the sort value, and the list reloads from the first page.
            R.id.action_sort_last_order -> {
                viewModel.changeSortMode("-createdAt")
            }

            R.id.action_sort_order_count -> {
                viewModel.changeSortMode("")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The !! calls depend on setSupportActionBar having just installed the toolbar as the
        // action bar.
        supportActionBar!!.title = "Previously Bought Items"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    private fun setRecycler() {
        val rvPreviousOrder = findViewById<RecyclerView>(R.id.rvPopularProduct)
        rvPreviousOrder.layoutManager = LinearLayoutManager(this)
        adapter = PreviousProductListAdapter()
        findViewById<RecyclerView>(R.id.rvPopularProduct).adapter = adapter

    }
}
