/*
 * Shows the product passed in the "product" extra as today's winning item, with its image loaded
 * through Glide and its name followed by its measurement text. getImageUrl picks the image source,
 * and the toolbar's up button closes the screen.
 */
package com.bridevik.partnerapp.ui.tapandearn

import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.network.response.CdnObject

class WinningItemActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_winning_item)
        setToolbar()
        // The cast throws if the extra is missing or holds another type.
        val productItem = intent.getSerializableExtra("product") as ProductVariantDataProduct
        // The default product drawable appears while the image loads and also replaces it if
        // loading fails.
        Glide.with(this).load(getImageUrl(productItem)).placeholder(R.drawable.ic_default_product)
            .error(R.drawable.ic_default_product).centerCrop().into(findViewById<ImageView>(R.id.ivProductImage))
        val tvProductName = findViewById<TextView>(R.id.tvProductName)
        tvProductName.text = productItem.name + ", " + productItem.measurements.getMeasurementString()
    }

    private fun getImageUrl(productItem: ProductVariantDataProduct): String {
        // With no barcode, the product's own imageUrl is used. With barcode "123", a loaded CDN
        // object with base "B" and path "P" gives "BP123.png". If the CDN object has not been
        // loaded, the code falls back to imageUrl.
        return if (productItem.barcode == null) {
            productItem.imageUrl
        } else {
            val cdn: CdnObject? = Cdn.cdnObject
            if (cdn != null) {
                cdn.baseUrl + cdn.productSD + productItem.barcode + ".png"
            } else {
                productItem.imageUrl
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.title = "Today’s Winning Item"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow finishes the activity, and super is still called for every item.
            android.R.id.home -> this.finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
