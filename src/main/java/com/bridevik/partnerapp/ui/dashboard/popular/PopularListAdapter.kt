/*
 * Binds paged Product items into the rows of the popular-products list. The paging library
 * supplies items through getItem, and DIFF_CALLBACK decides which rows need rebinding, first by
 * _id and then by equals. Each bind fills the inflated row_popular_product view with name,
 * measurement, price, image and a strip of tag chips. The image address comes from getImageUrl,
 * which builds a CDN path from the barcode when Cdn.cdnObject is available.
 */
package com.bridevik.partnerapp.ui.dashboard.popular

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.Product

class PopularListAdapter : PagedListAdapter<Product, PopularListAdapter.ViewHolderOrder>(DIFF_CALLBACK) {
    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            // Two items count as the same row when _id matches, so a product whose fields change
            // keeps its position and is only rebound.
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem._id == newItem._id
            }
            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
                // Any difference reported by Product's equals makes the adapter rebind that row.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOrder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_popular_product, parent, false)
        return ViewHolderOrder(view)
    }

    override fun onBindViewHolder(holder: ViewHolderOrder, position: Int) {
        // getItem can return null for a position not yet loaded, and it also tells the paged list
        // which position is being shown, which drives loading of nearby pages.
        val product = getItem(position)
        holder.bind(product)
    }

    inner class ViewHolderOrder(private val itemViewProduct: View) : RecyclerView.ViewHolder(itemViewProduct) {
        /**
         * A null item leaves the row's views as they were.
         */
        fun bind(productItem: Product?) {
            productItem?.let {
                itemViewProduct.findViewById<TextView>(R.id.tvProductName).text = it.productName
                itemViewProduct.findViewById<TextView>(R.id.tvMeasurement).text =
                    it.productVariantData.measurements.size +
                            "  " + it.productVariantData.measurements.unit

                // An MRP of exactly 0.00 hides the price. Visibility is set in both branches
                // because a recycled row may still carry the state from an earlier product.
                if(it.productMrp==0.00) {
                    itemViewProduct.findViewById<TextView>(R.id.tvPrice).visibility=View.GONE
                }else{
                    itemViewProduct.findViewById<TextView>(R.id.tvPrice).visibility=View.VISIBLE
                    itemViewProduct.findViewById<TextView>(R.id.tvPrice).text = "Price : ₹ ${it.productMrp}"
                }


                Glide.with(itemViewProduct)
                    .load(getImageUrl(it))
                    .placeholder(R.drawable.ic_default_product)
                    .error(R.drawable.ic_default_product)
                    .into(itemViewProduct.findViewById<ImageView>(R.id.ivProductImage))
                // Removes chips left from an earlier bind of this recycled row; without this, tags
                // from several products would pile up in one row.
                itemViewProduct.findViewById<LinearLayout>(R.id.llTags).removeAllViews()
                for (tag in it.productVariantData.tags) {
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins and padding here are raw pixels, not dp, so chip spacing changes
                    // with screen density.
                    layoutParams.setMargins(0, 0, 20, 0)
                    val tv = TextView(itemViewProduct.context)
                    tv.layoutParams = layoutParams
                    tv.text = tag
                    tv.textSize = 11F
                    tv.setPadding(20, 5, 20, 5)
                    tv.setBackgroundResource(R.drawable.back_tags)
                    itemViewProduct.findViewById<LinearLayout>(R.id.llTags).addView(tv)

                }
            }
        }
    }

    /**
     * With no barcode, imageUrl is used. Otherwise the result is baseUrl + productSD + barcode +
     * ".png", so barcode "123" gives baseUrl + productSD + "123.png". If Cdn.cdnObject is null, it
     * falls back to imageUrl.
     */
    private fun getImageUrl(productItem: Product): String? {
        return if (productItem.productVariantData.barcode == null) {
            productItem.productVariantData.imageUrl
        } else {
            Cdn.cdnObject?.let {
                it.baseUrl +
                        it.productSD +
                        productItem.productVariantData.barcode + ".png"
            } ?: productItem.productVariantData.imageUrl
        }
    }
}
