/*
 * Collects a UPI id, checks its shape with a regex and sends it as the "vpa" property of a JSON
 * body through UserRepository.addUpiId. The request runs inside Coroutines.io, and every toast,
 * setResult and finish afterwards is wrapped in Coroutines.main. On success the activity returns
 * RESULT_OK to its caller and closes. An optional "amount" intent extra only changes the
 * congratulation text.
 */
package com.bridevik.partnerapp.ui.details.upi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.toast

class AddUpiActivity : AppCompatActivity() {

    lateinit var userRepository: UserRepository
    var amount: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_upi)
        // Built before the click listener is set, so the lateinit field is ready when addUpiId
        // reads it.
        userRepository = UserRepository(RestApi(NetworkConnectionInterceptor(this@AddUpiActivity)), null, this@AddUpiActivity)
        setToolbar()
        amount = intent.getStringExtra("amount")
        findViewById<TextView>(R.id.tvSaveUpiId).setOnClickListener {
            findViewById<TextInputEditText>(R.id.etUpi).text.toString().trim().let {
                // The regex needs one "@" with word characters, dots or hyphens before it and only
                // word characters after it, so "name.x@bank" passes and "a@b@c" fails.
                when {
                    it.isEmpty() -> toast("Enter UPI")
                    "[\\w.-]*[@][\\w]*".toRegex().matches(it) -> addUpiId(it)
                    else -> toast("Invalid UPI Id")
                }
            }
        }

        // Without the extra, the layout's own text for this view stays.
        amount?.let {
            findViewById<TextView>(R.id.tvCongratsMessage).text = "Congratulations! you are eligible for Surprise Reward of \u20B9$it. Enter your UPI Id to receive amount in your account directly"
        }
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The !! relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.title = "Add UPI ID"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow closes the screen without calling setResult, so the caller sees the
            // default cancelled result.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun addUpiId(upi: String) {
        Coroutines.io {
            try {
                val jsonObject = JsonObject().apply {
                    addProperty("vpa", upi)
                }
                val response = userRepository.addUpiId(jsonObject)
                Coroutines.main {
                    if (response.success) {
                        // The empty Intent carries no data; the caller learns only that saving
                        // succeeded.
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                    } else {
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                // Only these two exception types are caught here, and each shows its message as a
                // toast.
                Coroutines.main { toast(e.message!!) }
            } catch (e: NoInternetException) {
                Coroutines.main { toast(e.message!!) }
            }
        }
    }
}
