/*
 * Lists products marked not available and lets the seller mark each one as available or as
 * do-not-sell. The activity builds the repositories and gets a NotAvailableViewModel, then reacts
 * to its LiveData: a progress flag, toast messages, the product list and an item-updated flag. A
 * row tap first stores the tapped position in the view model and then asks it to change
 * availability. A later successful update then removes that same row from the adapter.
 */
package com.bridevik.partnerapp.ui.dashboard.notavailable

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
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
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.toast

class NotAvailableActivity : AppCompatActivity() {

    lateinit var viewModel: NotAvailableViewModel
    lateinit var adapter: NotAvailableAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_not_available)

        // Each repository gets its own RestApi, each with its own NetworkConnectionInterceptor
        // bound to this activity.
        val sellerRepository = SellerRepository(
            RestApi(
                NetworkConnectionInterceptor(
                    this
                )
            )
        )
        val userRepository = UserRepository(
            RestApi(
                NetworkConnectionInterceptor(
                    this
                )
            ), null, this
        )

        val factory = NotAvailableVMFactory(
            sellerRepository,
            userRepository
        )
        // ViewModelProvider keeps the same view model across configuration changes, so the factory
        // is used only when none exists yet.
        viewModel = ViewModelProvider(this, factory).get(NotAvailableViewModel::class.java)

        setToolbar()
        setPlaceholder()
        // setRecycler must run before setObservers, because the observers use the lateinit
        // adapter.
        setRecycler()
        setObservers()

    }

    private fun setObservers() {

        viewModel.isUpdating().observe(this, Observer {
            findViewById<View>(R.id.progressBar).visibility = if (it) View.VISIBLE else View.GONE
        })

        viewModel.getMessages().observe(this, Observer {
            toast(this, it)
        })

        viewModel.getProductList().observe(this, Observer {
            // An empty list shows the placeholder. The adapter still receives the list, so old
            // rows are cleared.
            if(it.size==0){
                findViewById<View>(R.id.placeholder).visibility = View.VISIBLE
            }
            else{
                findViewById<View>(R.id.placeholder).visibility = View.GONE

            }
            adapter.setDataSet(it)

        })

        viewModel.isItemUpdated().observe(this, Observer {
            if (it){
                // Uses the position that a row callback stored before it called setAvailability.
                adapter.removeItem(viewModel.selectedPosition)
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Also runs on first start, since onResume follows onCreate, and again whenever the user
        // returns to this screen.
        viewModel.getNotAvailableList()
    }

    private fun setRecycler() {

        findViewById<RecyclerView>(R.id.rvMain).layoutManager = LinearLayoutManager(this)
        adapter = NotAvailableAdapter()
        findViewById<RecyclerView>(R.id.rvMain).adapter = adapter

        adapter.listener = object : NotAvailableActions {

            override fun onDoNotSellClicked(position: Int, id: String) {
                // The position is stored first so the isItemUpdated observer knows which row to
                // drop.
                viewModel.selectedPosition = position
                viewModel.setAvailability(id, "do-not-sell")
            }

            override fun onAvailableClicked(position: Int, id: String) {
                viewModel.selectedPosition = position
                viewModel.setAvailability(id, "available")
            }

            override fun showPlaceholder() {
                findViewById<View>(R.id.placeholder).visibility = View.VISIBLE
            }


        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // The up arrow closes the screen, and the superclass result is still returned.
            android.R.id.home -> this.finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // This is non-null here because the toolbar was just set as the support action bar.
        supportActionBar!!.title = "Notify Availability"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    private fun setPlaceholder(){
        // Fills the image and message of the included placeholder layout. Its visibility is
        // handled by the list observer and by showPlaceholder.
        findViewById<View>(R.id.placeholder).findViewById<ImageView>(R.id.ivMain).setImageResource(R.drawable.ic_placeholder_not_available)
        findViewById<View>(R.id.placeholder).findViewById<TextView>(R.id.tvMessage).text = getString(R.string.text_placeholder_not_available)
    }
}
