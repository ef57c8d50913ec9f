/*
 * Binds each product of a PagedList into a row showing its name, order count, last-ordered date,
 * measurement, price, image and a strip of tag labels. When a new list is submitted, the paging
 * adapter uses DIFF_CALLBACK to work out which rows changed. getImageUrl chooses the image source
 * that Glide loads.
 */
package com.bridevik.partnerapp.ui.dashboard.previous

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
import com.bridevik.partnerapp.util.Utils

class PreviousProductListAdapter :
        PagedListAdapter<Product, PreviousProductListAdapter.ViewHolderOrder>(DIFF_CALLBACK) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOrder {
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.row_previous_product, parent, false)
        return ViewHolderOrder(view)
    }

    /**
     * With placeholders enabled, getItem returns null for a position whose page has not loaded
     * yet, so bind must accept a nullable Product.
     */
    override fun onBindViewHolder(holder: ViewHolderOrder, position: Int) {
        val product = getItem(position)
        holder.bind(product)
    }

    inner class ViewHolderOrder(private val itemViewProduct: View) :
            RecyclerView.ViewHolder(itemViewProduct) {
        fun bind(productItem: Product?) {
            // Nothing is bound for a null placeholder item.
            productItem?.let { product ->
                itemViewProduct.findViewById<TextView>(R.id.tvProductName).text =product.productName
                itemViewProduct.findViewById<TextView>(R.id.tvOrderCount).text = "Order Count : " + product.count
                itemViewProduct.findViewById<TextView>(R.id.tvLastOrdered).text = "Last Ordered :  " + Utils.getFormattedDate(0,product.createdAt, 2)
                itemViewProduct.findViewById<TextView>(R.id.tvMeasurement).text = product.productVariantData.measurements.size + "  " + product.productVariantData.measurements.unit
                itemViewProduct.findViewById<TextView>(R.id.tvPrice).text = "Price : ₹ ${product.productMrp}"

                /**Loading Image**/
                Glide.with(itemViewProduct)
                        .load(getImageUrl(productItem))
                        .placeholder(R.drawable.ic_default_product)
                        .error(R.drawable.ic_default_product)
                        .into(itemViewProduct.findViewById<ImageView>(R.id.ivProductImage))
                // Rows are recycled, so tag views added for an earlier product are cleared first;
                // otherwise tags would pile up across bindings.
                itemViewProduct.findViewById<LinearLayout>(R.id.llTags).removeAllViews()
                for (tag in product.productVariantData.tags) {
                    val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Margins and padding are in raw pixels, while textSize 11f is in scaled
                    // pixels (sp); each tag gets a 20px gap on its right.
                    params.setMargins(0, 0, 20, 0)
                    val tvTag = TextView(itemViewProduct.context)
                    tvTag.layoutParams = params
                    tvTag.text = tag
                    tvTag.textSize = 11f
                    tvTag.setPadding(20, 5, 20, 5)
                    tvTag.setBackgroundResource(R.drawable.back_tags)
                    itemViewProduct.findViewById<LinearLayout>(R.id.llTags).addView(tvTag)
                }
            }
        }
    }

    /**
     * A product with no barcode uses its own imageUrl. With a barcode and a non-null
     * Cdn.cdnObject, the URL is baseUrl + productSD + barcode + ".png", so "B", "S" and barcode
     * "123" give "BS123.png". If cdnObject is null, it falls back to imageUrl. The result may be
     * null, and Glide then shows ic_default_product.
     */
    private fun getImageUrl(productItem: Product): String? {
        var imageUrl: String? = null
        if (productItem.productVariantData.barcode == null)
            imageUrl = productItem.productVariantData.imageUrl
        else
            imageUrl = Cdn.cdnObject?.let {
                it.baseUrl + it.productSD + productItem.productVariantData.barcode + ".png"
            } ?: productItem.productVariantData.imageUrl

        return imageUrl
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Product>() {
            // Rows are matched by _id, so a product whose other fields changed keeps its row and
            // is only rebound.
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem._id == newItem._id
            }

            // Contents are compared with equals, so any difference it detects causes a rebind.
            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem == newItem
            }
        }
    }
}
