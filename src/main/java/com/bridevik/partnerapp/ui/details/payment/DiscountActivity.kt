/*
 * Fetches the seller's discount options into a list and saves the option the user picks as a
 * partial update to the seller's store record. onCreate builds the repository and the recycler
 * once, and onResume reloads the list each time the screen comes back to the foreground. A row
 * click goes through DiscountListActions to setDiscountOption. Both network calls run through
 * Coroutines.io and switch to Coroutines.main for every view change. The progress bar is hidden on
 * success, on a failed response and on an exception.
 */
package com.bridevik.partnerapp.ui.details.payment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_discount.*

class DiscountActivity : AppCompatActivity() {
    lateinit var userRepository: UserRepository
    lateinit var adapter: DiscountListAdapter
    // Assigned only when the launching intent has editMode set to true; otherwise it stays
    // uninitialized.
    lateinit var storeObject: Store

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discount)
        setToolbar()
        val networkConnectionInterceptor = NetworkConnectionInterceptor(this)
        val api = RestApi(networkConnectionInterceptor)
            userRepository = UserRepository(api, null, this)
            if (intent.getBooleanExtra("editMode", false)) {
                // In edit mode the intent must carry a Serializable Store under storeObject,
                // because the cast to non-null Store throws if the extra is missing.
                storeObject = intent.getSerializableExtra("storeObject") as Store
            }
            setRecycler()
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate refreshes the list every time the user returns to
        // this screen.
        getDiscountList()
    }

    private fun getDiscountList() {
        progressBar.visibility = View.VISIBLE
        Coroutines.io {
            try {
                val response = userRepository.getDiscountList()
                Coroutines.main {
                    progressBar.visibility = View.GONE
                }
                if (response.success) {
                    Coroutines.main {
                        adapter.setDataSet(response.data)
                    }
                } else
                    Coroutines.main { toast(this@DiscountActivity, response.errors.message) }
            } catch (ex: Exception) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@DiscountActivity, ex.message)

                }
            }
        }
    }

    private fun setRecycler() {

        rvDiscounts.layoutManager = LinearLayoutManager(this)
        adapter = DiscountListAdapter()
        rvDiscounts.adapter = adapter
        (rvDiscounts.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        try {
            // Reading an unset lateinit storeObject throws UninitializedPropertyAccessException,
            // which is caught below, so mSelectedValue keeps the adapter's own default.
            adapter.mSelectedValue = storeObject.discountQuote
        } catch (e: Exception) {
            // storeObject is only set in edit mode
        }

        adapter.actions = (object : DiscountListActions {
            override fun onItemClicked(selectedValue: String) {
                setDiscountOption(selectedValue)

            }

        })
    }

    private fun setDiscountOption(selectedValue: String) {
        progressBar.visibility = View.VISIBLE
        Coroutines.io {
            try {
                val storeRequestModel = StoreRequestModel()
                // Only discountQuote is assigned on a new StoreRequestModel before it is passed to
                // patchSellerData.
                storeRequestModel.discountQuote = selectedValue

                val response = userRepository.patchSellerData(storeRequestModel)
                Coroutines.main {
                    progressBar.visibility = View.GONE
                }
                if (response.success) {
                    Coroutines.main {
                        // After the server accepts the change, every row is redrawn instead of
                        // fetching the list again.
                        adapter.notifyDataSetChanged()
                        toast(this@DiscountActivity, "Changes Saved")
                    }
                } else
                    Coroutines.main { toast(this@DiscountActivity, response.errors.message) }
            } catch (ex: Exception) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@DiscountActivity, ex.message)

                }
            }
        }
    }

    private fun setToolbar() {

        setSupportActionBar(toolbar)
        // The non-null assertions hold because setSupportActionBar was just given the toolbar.
        supportActionBar!!.title = "Discount on Orders"

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow closes this activity, which returns the user to the previous
            // screen.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
