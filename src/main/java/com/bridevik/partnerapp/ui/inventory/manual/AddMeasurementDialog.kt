/*
 * A form activity that fills size, unit, MRP and selling price from its extras, checks them on
 * Save, and sends one JSON body through SellerRepository on an IO coroutine. Whether variant is
 * null picks the mode in three places: the title, whether the body carries parentProductId, and
 * whether createProductVariation or updateProduct with the variant's _id runs. The spinner lists
 * exactly the measurements extra. imageUrl, fixed in onCreate, goes back in the body unchanged.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.net.UnknownHostException

/**
 * Adds a variant (measurement, MRP, selling price) to a seller-made product, or edits the one
 * passed as "variant". Extras: "measurements" (the units to pick from), "productId", and either
 * "variant" (edit) or "defaultImageUrl" (add: the image the new variant starts with).
 * Returns RESULT_OK once the backend has saved it.
 */
class AddMeasurementDialog : AppCompatActivity() {

    lateinit var sellerRepository: SellerRepository
    /**
     * Stays empty when the extra is missing; the spinner then has no entries and Save stops at
     * "Select Unit".
     */
    var measurements: ArrayList<String> = ArrayList()
    var productId: String? = null
    var variant: ProductVariantDataProduct? = null
    var imageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_measurement)
        sellerRepository = SellerRepository(RestApi(NetworkConnectionInterceptor(this)))

        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("measurements") as ArrayList<String>?)?.let { measurements = it }
        productId = intent.getStringExtra("productId")
        // An edited variant keeps its own image, and a new one starts with "defaultImageUrl". With
        // neither, Glide below shows ic_default_product.
        variant = intent.getSerializableExtra("variant") as ProductVariantDataProduct?
        imageUrl = variant?.imageUrl ?: intent.getStringExtra("defaultImageUrl")

        findViewById<TextView>(R.id.tvTitle).text =
            if (variant == null) "Add Measurement" else "Edit Measurement"

        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, measurements)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.sUnit).adapter = adapter

        variant?.let {
            findViewById<TextInputEditText>(R.id.etSize).setText(it.measurements.size)
            // A unit not in the list gives -1, so the spinner stays on its first entry; e.g. unit
            // "kg" with the list ["g", "ml"] shows "g".
            val unitPos = measurements.indexOf(it.measurements.unit)
            if (unitPos >= 0) findViewById<Spinner>(R.id.sUnit).setSelection(unitPos)
            // A null MRP or price leaves that field blank.
            it.mrp?.let { mrp -> findViewById<TextInputEditText>(R.id.etMrp).setText(mrp.toString()) }
            it.listedPrice?.let { price -> findViewById<TextInputEditText>(R.id.etSellingPrice).setText(price.toString()) }
        }

        Glide.with(this)
            .load(imageUrl)
            .placeholder(R.drawable.ic_default_product)
            .error(R.drawable.ic_default_product)
            .into(findViewById<ImageView>(R.id.ivProductImage))

        // Closing without a result leaves RESULT_CANCELED for the caller.
        findViewById<View>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<View>(R.id.tvSave).setOnClickListener { save() }
    }

    private fun save() {
        // Size is sent as trimmed text, not parsed as a number.
        val size = findViewById<TextInputEditText>(R.id.etSize).text.toString().trim()
        if (size.isEmpty()) {
            toast("Enter Size")
            return
        }
        // selectedItem is null only when the spinner has no entries.
        val unit = findViewById<Spinner>(R.id.sUnit).selectedItem as String?
        if (unit == null) {
            toast("Select Unit")
            return
        }
        // "12.5" gives 12.5; blank or non-numeric text gives null and stops here.
        val sellingPrice = findViewById<TextInputEditText>(R.id.etSellingPrice).text.toString().toDoubleOrNull()
        if (sellingPrice == null) {
            toast("Enter Selling Price")
            return
        }
        // MRP is optional: blank or unparseable text gives null, which addProperty stores as JSON
        // null.
        val mrp = findViewById<TextInputEditText>(R.id.etMrp).text.toString().toDoubleOrNull()

        // Example body for a new variant: {"measurements": {"size": "500", "unit": "g"},
        // "listedPrice": 45.0, "mrp": null, "imageUrl": ..., "parentProductId": ...}.
        val measurement = JsonObject()
        measurement.addProperty("size", size)
        measurement.addProperty("unit", unit)
        val body = JsonObject()
        body.add("measurements", measurement)
        body.addProperty("listedPrice", sellingPrice)
        body.addProperty("mrp", mrp)
        body.addProperty("imageUrl", imageUrl)
        // Only a new variant names its parent; an edit targets the variant's own _id instead.
        if (variant == null) {
            body.addProperty("parentProductId", productId)
        }

        val progressBar = findViewById<View>(R.id.progressBar)
        progressBar.setVisible()
        Coroutines.io {
            try {
                val response = if (variant == null) {
                    sellerRepository.createProductVariation(body)
                } else {
                    // This branch runs only when variant was non-null at the check; !! is needed
                    // because a var property cannot be smart-cast.
                    sellerRepository.updateProduct(variant!!._id, body)
                }
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        // Only a backend success sets RESULT_OK; a failed response keeps the form
                        // open for another try.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                // Caught errors hide the spinner and toast their message, keeping the form open.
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
}
