/*
 * Shows the products passed in under the "products" extra as a divided vertical list, with a back
 * arrow in the toolbar. onCreate sets up the toolbar, reads the extra into dataSet and only then
 * builds the adapter around that list.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

class AddedProductListingActivity : AppCompatActivity() {

    var dataSet: ArrayList<ProductVariantDataProduct> = arrayListOf()
    lateinit var adapter: AddedProductListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_added_product_listing)
        setToolbar()

        // The extra must be present and hold an ArrayList; if the extra is missing, the cast to a
        // non-null list throws.
        @Suppress("UNCHECKED_CAST")
        dataSet = intent.getSerializableExtra("products") as ArrayList<ProductVariantDataProduct>
        // Runs after dataSet is replaced, because the adapter keeps the list it is given and would
        // otherwise show the empty initial one.
        setRecycler()
    }

    private fun setRecycler() {
        findViewById<RecyclerView>(R.id.rvProducts).layoutManager = LinearLayoutManager(this)
        adapter = AddedProductListAdapter(dataSet)
        findViewById<RecyclerView>(R.id.rvProducts).adapter = adapter
        val decoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        // The divider drawable is required; if the resource is missing, the non-null assertion
        // throws here.
        val drawable = ContextCompat.getDrawable(this, R.drawable.shape_divider)!!
        decoration.setDrawable(drawable)
        findViewById<RecyclerView>(R.id.rvProducts).addItemDecoration(decoration)
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.title = "Added Items"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
