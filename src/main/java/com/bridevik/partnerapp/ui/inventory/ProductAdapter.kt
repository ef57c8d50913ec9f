/*
 * Binds a paged list of inventory products to rows showing name, an inactive marker, an image,
 * prices, tags and a spinner of variant measurements. Each product carries its own
 * selectedPosition, and every variant-dependent view reads the variant at that index. Picking
 * another measurement writes the new index back into the product and rebinds the row. Row clicks
 * and the actions icon go to the ProductActions listener, which must be assigned before any row is
 * clicked.
 */
package com.bridevik.partnerapp.ui.inventory

import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

/**
 * categoryId only changes how the selling price is labelled: in the fruits category the chosen
 * variant's measurement is appended.
 */
class ProductAdapter(val categoryId: String?) : PagedListAdapter<InventoryProduct, ProductAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * lateinit, so a click arriving before this is assigned throws
     * UninitializedPropertyAccessException; ProductListingActivity assigns it right after creating
     * the adapter.
     */
    lateinit var listener: ProductActions

    val TAG = "ProductAdapter"

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<InventoryProduct>() {
            // Rows are matched by _id, so a changed copy of the same product updates its row in
            // place rather than as a removal and an insertion.
            override fun areItemsTheSame(oldItem: InventoryProduct, newItem: InventoryProduct): Boolean {
                return oldItem._id == newItem._id
            }

            override fun areContentsTheSame(oldItem: InventoryProduct, newItem: InventoryProduct): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Prefers a CDN path built from the barcode when both a barcode and Cdn.cdnObject exist: for
     * barcode 123 the result is baseUrl, then productSD, then 123.png. Without a barcode, or while
     * cdnObject is null, the variant's own imageUrl is used.
     */
    private fun getImageUrl(productItem: ProductVariantDataProduct): String {
        return if (productItem.barcode == null)
            productItem.imageUrl
        else {
            val cdn = Cdn.cdnObject
            if (cdn != null) {
                cdn.baseUrl + cdn.productSD + productItem.barcode + ".png"
            } else {
                productItem.imageUrl
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_product, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A null item, as PagedListAdapter can return for a placeholder, rebinds nothing, so the
         * row keeps what it last showed. Every branch below sets visibility both ways because
         * holders are reused across products.
         */
        fun bind(product: InventoryProduct?) {
            product?.let {
                tvProductName.text = product.name

                if (product.active)
                    setGone(tvProductStatus)
                else
                    setVisible(tvProductStatus)

                // With no variants there is no selectedPosition to read, so the else branch hides
                // prices, actions and the spinner and shows the default image.
                if (product.variants.size > 0) {
                    Glide.with(itemView)
                        .load(getImageUrl(product.variants[product.selectedPosition]))
                        .placeholder(R.drawable.ic_default_product)
                        .error(R.drawable.ic_default_product)
                        .centerCrop()
                        .into(ivProductImage)

                    val price = product.variants[product.selectedPosition].listedPrice
                    if (price != null) {
                        setVisible(tvSellingPrice)
                        // For example, price 40 in the fruits category reads Selling Price : ₹40/
                        // followed by the variant's measurement string; any other or a null
                        // category gets just Selling Price : ₹40.
                        tvSellingPrice.text = if (categoryId != null)
                            if (categoryId.equals(FRUITS_ID))
                                "Selling Price : ₹${price}/${product.variants[product.selectedPosition].measurements.getMeasurementString()}"
                            else
                                "Selling Price : ₹${price}"
                        else
                            "Selling Price : ₹${price}"

                        val mrp = product.variants[product.selectedPosition].mrp
                        if (mrp != null) {
                            // The MRP shows, struck through, only when it is above the price:
                            // price 40 with mrp 50 shows MRP : ₹50 crossed out, while equal values
                            // hide it.
                            if (price < mrp) {
                                setVisible(tvMRP)
                                val title = "MRP : ₹${mrp}"
                                val content = SpannableString(title)
                                content.setSpan(StrikethroughSpan(), 0, title.length, 0)
                                tvMRP.text = content
                            } else {
                                setGone(tvMRP)
                            }
                        } else setGone(tvMRP)

                    } else {
                        setGone(tvSellingPrice)
                        setGone(tvMRP)
                    }
                    setVisible(ivActions)
                    setVisible(llSpinner)
                    // Entries follow the order of product.variants, so a spinner index is also a
                    // variant index.
                    val measurements : MutableList<String> = ArrayList()
                    product.variants.map {
                        measurements.add(it.measurements.getMeasurementString())
                    }
                    val adapter = ArrayAdapter(
                        itemView.context,
                        android.R.layout.simple_spinner_item, measurements
                    )
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    sMeasurements.setAdapter(adapter)
                    // The stored index is restored on every bind so a recycled spinner shows this
                    // product's variant, not the previous product's.
                    sMeasurements.setSelection(product.selectedPosition, false)
                    sMeasurements.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The guard stops a loop: the rebind below calls setSelection again
                            // with the same index, and a callback reporting the already stored
                            // position does nothing.
                            if (product.selectedPosition != position) {
                                product.selectedPosition = position
                                // Rebinding this row makes the image, price and MRP follow the
                                // newly chosen variant.
                                notifyItemChanged(adapterPosition)
                                Log.d(TAG, "onItemSelected: Item Changed")
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}
                    }
                } else {
                    setGone(tvSellingPrice)
                    setGone(tvMRP)
                    Glide.with(itemView)
                        .load(R.drawable.ic_default_product)
                        .centerCrop()
                        .into(ivProductImage)
                    setGone(ivActions)
                    setGone(llSpinner)
                }
                // to avoid tag duplication
                llTags.removeAllViews()
                product.tags.forEach {
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,  // width
                        LinearLayout.LayoutParams.WRAP_CONTENT // height
                    )
                    params.setMargins(0, 0, 20, 0)
                    val textView = TextView(llTags.context)
                    textView.layoutParams = params
                    textView.text = it
                    textView.textSize = 11f
                    textView.setPadding(20, 5, 20, 5)
                    textView.setBackgroundResource(R.drawable.back_tags)
                    llTags.addView(textView)
                }

                // Listeners are reattached on each bind so the callbacks get the product now shown
                // in this recycled row.
                ivActions.setOnClickListener { listener.onMenuClicked(adapterPosition, product) }
                itemView.setOnClickListener { listener.onProductClicked(product, ivProductImage) }
            }
        }

        /**
         * Property initializers run when the holder is constructed, before any bind, so each
         * lookup happens once per holder even though it is declared after bind.
         */
        val tvProductName = itemView.findViewById<TextView>(R.id.tvProductName)
        val tvSellingPrice = itemView.findViewById<TextView>(R.id.tvSellingPrice)
        val tvProductStatus = itemView.findViewById<TextView>(R.id.tvProductStatus)
        val tvMRP = itemView.findViewById<TextView>(R.id.tvMRP)
        val ivProductImage = itemView.findViewById<ImageView>(R.id.ivProductImage)
        val llTags = itemView.findViewById<LinearLayout>(R.id.llTags)
        val ivActions = itemView.findViewById<ImageView>(R.id.ivActions)
        val sMeasurements = itemView.findViewById<AppCompatSpinner>(R.id.sMeasurements)
        val llSpinner = itemView.findViewById<LinearLayout>(R.id.llSpinner)
    }
}
