/*
 * Shows a seller's UPI ID from the "upiDetails" extra or lets them enter and confirm a new one,
 * then saves it as the payout method. onCreate makes exactly one of two layouts visible, and the
 * edit icon swaps display for input with the field prefilled. onSubmitClicked validates both
 * fields, then builds and sends the request on an IO coroutine. Every UI change after the call
 * goes through Coroutines.main. The progress bar is hidden again on success, on an error response
 * and in both catch blocks.
 */
package com.bridevik.partnerapp.ui.details.payment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.PaymentMethods
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.model.UPI
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.toast

class UpiActivity : AppCompatActivity() {
    private var upiDetails: UPI? = null
    lateinit var userRepository: UserRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upi)
        setToolbar()
        val service = RestApi(NetworkConnectionInterceptor(this))
        userRepository = UserRepository(service, null, this)
        // The safe cast yields null when the extra is missing or of another type, which selects
        // the empty input layout below.
        upiDetails = intent.getSerializableExtra("upiDetails") as? UPI
        if (upiDetails == null) {
            findViewById<View>(R.id.layoutUpiInput).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.layoutUpiDisplay).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUpiId).text = upiDetails!!.id
            // The edit icon is only wired when details exist, so the input layout reached this way
            // always starts from the stored ID.
            findViewById<ImageView>(R.id.ivEdit).setOnClickListener {
                findViewById<View>(R.id.layoutUpiDisplay).visibility = View.GONE
                findViewById<View>(R.id.layoutUpiInput).visibility = View.VISIBLE
                // Only the first field is prefilled, so submitting still requires the confirmation
                // field to be typed to pass the match check.
                findViewById<TextInputEditText>(R.id.etUpiId).setText(upiDetails!!.id)
            }
        }
    }

    fun onSubmitClicked(view: View) {
        // Both values are trimmed before comparing, so " a@bank" and "a@bank" count as a match.
        val upiId = findViewById<TextInputEditText>(R.id.etUpiId).text.toString().trim()
        val confirmUpiId = findViewById<TextInputEditText>(R.id.etConfirmUpiId).text.toString().trim()
        // Checks stop at the first failure, showing one toast per tap.
        if (upiId.isEmpty()) {
            toast("Enter UPI ID")
            return
        }
        if (confirmUpiId.isEmpty()) {
            toast("Confirm UPI ID")
            return
        }
        if (upiId != confirmUpiId) {
            toast("UPI ID doesn't match")
            return
        }
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        Coroutines.io {
            try {

                // The payload carries a single UPI entry built from the entered ID.
                val upi = arrayListOf(
                    UPI(upiId, true, true)
                )
                val paymentMethods = PaymentMethods(upi)
                // Only payoutMethods is set on the request model before it is sent.
                val storeRequestModel = StoreRequestModel()
                storeRequestModel.payoutMethods = paymentMethods
                val response = userRepository.patchSellerData(storeRequestModel)
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                    // Success closes the screen; on failure it stays open with the typed values
                    // kept for a retry.
                    if (response.success) {
                        toast("UPI ID Saved")
                        finish()
                    } else {
                        toast(response.errors.message)
                    }
                }

            } catch (e: ApiException) {
                // A toast appears only when the exception has a non-null message, but the spinner
                // is always hidden.
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                    e.message?.let { toast(it) }
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    findViewById<View>(R.id.progressBar).visibility = View.GONE
                    e.message?.let { toast(it) }
                }
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))

        supportActionBar!!.title = "My UPI id"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closing on the home arrow still falls through to super, whose result is returned.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
