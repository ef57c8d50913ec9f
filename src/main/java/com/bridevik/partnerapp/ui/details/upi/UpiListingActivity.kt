/*
 * Shows the seller's saved UPI fund accounts in a list and, when opened with an amount, lets the
 * user pick one and hand it back to the caller. onCreate builds the repository, reads the amount
 * and scratchCardId extras, wires the buttons and creates the adapter. onResume then fetches the
 * list each time the screen becomes visible, including after returning from AddUpiActivity. The
 * fetch runs on an IO coroutine, and every handled outcome hides the progress bar on the main
 * thread. The earn-now button returns the selected account id, scratchCardId and amount with
 * RESULT_OK.
 */
package com.bridevik.partnerapp.ui.details.upi

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_upi_listing.*
import java.net.UnknownHostException

@Suppress("DEPRECATION")
class UpiListingActivity : AppCompatActivity() {
    
    lateinit var userRepository: UserRepository
    
    /**
     * Null when the caller sent no "amount" extra; then the earn-now button is not made visible
     * and the add-UPI intent carries no amount.
     */
    var amount: String? = null
    var scratchCardId: String? = null
    lateinit var adapter: UpiListingAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi_listing)
        
        setToolbar()

        val networkConnectionInterceptor = NetworkConnectionInterceptor(this)
        val api = RestApi(networkConnectionInterceptor)
        userRepository = UserRepository(api, null, this)
        amount = intent.getStringExtra("amount")
        scratchCardId = intent.getStringExtra("scratchCardId")
        
        tvAddUpiId.setOnClickListener {
            val intent = Intent(this, AddUpiActivity::class.java)
            // The amount is forwarded only when present, so AddUpiActivity sees the same
            // null-or-value state as this screen.
            amount?.let { intent.putExtra("amount", amount) }
            startActivityForResult(intent, INTENT_ADD_UPI)
        }
        // Must run here because the earn-now click and the onResume fetch both use the lateinit
        // adapter, and onCreate always precedes onResume.
        setRecycler()

        if (amount!= null) {
            tvEarnNow.setVisible()
        }
        tvEarnNow.setOnClickListener {
            // Null while nothing is selected, for example when the list is empty, which leads to
            // the toast below.
            val selectedUPI = adapter.selectedUPI

            if (selectedUPI != null) {
                val intent = Intent()
                // The fund account id is sent under the key "selectedAddress", so the caller must
                // read it by that key.
                intent.putExtra("selectedAddress", selectedUPI.id)
                intent.putExtra("scratchCardId", scratchCardId)
                intent.putExtra("amount", amount)

                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                toast("Please add UPI ID")
            }
        }

        tvWhyUpiIdNeeded.setOnClickListener {
            showHelpDialog()
        }
    }

    fun showHelpDialog() {
        val builder = AlertDialog.Builder(this)
        // Back press and outside touches do not close the dialog; only the close icon and the
        // action text dismiss it.
        builder.setCancelable(false)
        val dialogView = layoutInflater.inflate(R.layout.dialog_style_1, null, false)
        builder.setView(dialogView)
        val dialog = builder.create()

        dialogView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
        }

        val actionText = dialogView.findViewById<TextView>(R.id.tvAction)
        actionText.text = "Got It"
        actionText.setOnClickListener {
            dialog.dismiss()
        }

        val img = dialogView.findViewById<ImageView>(R.id.ivMain)
        img.setImageResource(R.drawable.ic_warn)

        val message = dialogView.findViewById<TextView>(R.id.tvMessage)
        message.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        message.text = "UPI id is required for crediting Tap & Earn reward directly into your bank account.\n\n" +
                "UPI id is needed to help your customer copy your UPI id & pay  from any UPI App.\n\n" +
                "Please note we don't process any order related payment\n\n" +
                "We only help your customers copy your UPI id so that they don't have to type when they pay from any UPI App."
        dialog.show()
    }

    private fun setRecycler() {
        rvUpi.layoutManager = LinearLayoutManager(this)
        adapter = UpiListingAdapter()
        rvUpi.adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume keeps the list current after the user leaves and returns, at
        // the cost of a network call each time.
        getUpiList()
    }

    private fun getUpiList() {
        progressBar.setVisible()
        Coroutines.io {
            try {
                // The "razorPayX" filter is paired with reading data.razorPayX.fundAccounts below;
                // the two must change together.
                val response = userRepository.getSellerDetailsWithFilter("razorPayX")
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        adapter.setDataSet(response.data.razorPayX.fundAccounts)
                    } else {
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                // Each handler switches to the main thread before touching views; exceptions of
                // other types are not caught here and leave the progress bar visible.
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The !! is sound only because setSupportActionBar was just given the toolbar; without it
        // supportActionBar would be null and this would throw.
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                // Closes the screen without setting a result, so the caller gets the default
                // cancelled result.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Request code used when starting AddUpiActivity for a result.
         */
        const val INTENT_ADD_UPI = 2545
    }

}
