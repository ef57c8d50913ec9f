/*
 * Reads the barcode field when tvUpload is tapped, turns its text into a de-duplicated JsonArray
 * and posts it through uploadBarcodes on an IO coroutine. It switches back to the main thread for
 * all view work. On success it reports how many items came back against how many barcodes went up,
 * and opens the listing only when at least one came back. It closes itself either way. On a failed
 * response or a caught error it stays open with the text untouched.
 */
package com.bridevik.partnerapp.ui.inventory

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.inventory.add.AddedProductListingActivity
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.io.Serializable
import java.net.UnknownHostException

/**
 * Adds many items at once: the seller pastes or types barcodes (one per line, or separated by
 * commas or spaces), they go up in one request like the scanner's upload, and the items found
 * are listed in AddedProductListingActivity.
 */
class BulkUploadActivity : AppCompatActivity() {

    lateinit var sellerRepository: SellerRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bulk_upload)
        sellerRepository = SellerRepository(RestApi(NetworkConnectionInterceptor(this)))

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.title = "Bulk Upload"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        findViewById<View>(R.id.tvUpload).setOnClickListener { upload() }
    }

    private fun upload() {
        val barcodes = JsonArray()
        // Example: "123, 456\n123  789" splits into 123, "", 456, 123, "", 789; dropping blanks
        // and repeats sends ["123","456","789"]. trim strips characters outside the split set,
        // such as a carriage return.
        findViewById<TextInputEditText>(R.id.etBarcodes).text.toString()
            .split('\n', ',', ' ', '\t')
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .forEach { barcodes.add(it) }
        // Text made only of separators ends here with no request.
        if (barcodes.size() == 0) {
            toast("Enter Barcodes")
            return
        }
        // Body shape: {"instantAdd": true, "barcodes": [...]}.
        val data = JsonObject()
        data.addProperty("instantAdd", true)
        data.add("barcodes", barcodes)

        val progressBar = findViewById<View>(R.id.progressBar)
        // The spinner stays up until one of the result paths below hides it.
        progressBar.setVisible()
        Coroutines.io {
            try {
                val response = sellerRepository.uploadBarcodes(data)
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        // Example: 3 barcodes sent and 2 items returned toasts "2 of 3 Items
                        // added".
                        toast("${response.data.size} of ${barcodes.size()} Items added")
                        if (response.data.size > 0) {
                            startActivity(
                                Intent(this, AddedProductListingActivity::class.java)
                                    .putExtra("products", response.data as Serializable)
                            )
                        }
                        // Finishing right after starting the listing means Back from there skips
                        // this screen.
                        finish()
                    } else {
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                // Each caught error hides the spinner and toasts its message, leaving the typed
                // barcodes in place.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
