/*
 * Shows a RecyclerView list of variants of one product, where each row has an image, the shared
 * product name, a measurement, an optional MRP and tag chips. setDataSet swaps in the list and the
 * name and redraws every row. The ViewHolder fills each row and passes add taps to the listener.
 */
package com.bridevik.partnerapp.ui.inventory.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

class OtherVariantListingAdapter : RecyclerView.Adapter<OtherVariantListingAdapter.ViewHolder>() {

    /**
     * setDataSet stores the caller's ArrayList itself rather than a copy, so clearData also
     * empties that same list for the caller.
     */
    var mDataSet = arrayListOf<ProductVariantDataProduct>()
    var listener: OtherVariantListener? = null
    var productName: String? = null

    fun setDataSet(data: ArrayList<ProductVariantDataProduct>, name: String) {
        mDataSet = data
        productName = name
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        notifyItemRemoved(position)
    }

    // Barcoded products use the CDN image when a CDN config is available
    private fun getImageUrl(productItem: ProductVariantDataProduct): String {
        return if (productItem.barcode == null) {
            productItem.imageUrl
        } else {
            val cdnObj = Cdn.cdnObject
            if (cdnObj != null) {
                // For example, barcode 123 builds baseUrl + productSD + "123.png", with no
                // separator added between the parts.
                cdnObj.baseUrl + (cdnObj.productSD) + productItem.barcode + ".png"
            } else {
                productItem.imageUrl
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_variant_add, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = mDataSet.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    fun clearData() {
        mDataSet.clear()
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivProductImage = itemView.findViewById<ImageView>(R.id.ivProductImage)
        val tvAddToInventory = itemView.findViewById<TextView>(R.id.tvAddToInventory)
        val tvProductName = itemView.findViewById<TextView>(R.id.tvProductName)
        val tvMRP = itemView.findViewById<TextView>(R.id.tvMRP)
        val tvMeasurement = itemView.findViewById<TextView>(R.id.tvMeasurement)
        val llTags = itemView.findViewById<LinearLayout>(R.id.llTags)

        fun bind(productVariant: ProductVariantDataProduct) {

            // The name comes from setDataSet, so every row shows the same product name and only
            // the measurement text tells the variants apart.
            tvProductName.text = productName
            tvMeasurement.text = productVariant.measurements.getMeasurementString()

            Glide.with(itemView.context)
                .load(getImageUrl(productVariant))
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .centerCrop()
                .into(ivProductImage)

            // The price shows only for a positive mrp; null, 0 or a negative value takes the
            // setGone branch.
            if (productVariant.mrp != null && productVariant.mrp!! > 0) {
                tvMRP.setVisible()
                tvMRP.text = "MRP : ₹${productVariant.mrp}"
            } else {
                tvMRP.setGone()
            }

            // Rows are recycled, so chips left from the variant this holder showed before are
            // removed first; without this, tags would pile up across binds.
            llTags.removeAllViews()
            productVariant.tags.forEach {
                val param = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // setMargins and setPadding take raw pixels, not dp, so chip spacing varies with
                // screen density.
                param.setMargins(0, 0, 20, 0)

                val tv = TextView(llTags.context)
                tv.layoutParams = param
                tv.text = it
                tv.textSize = 11f
                tv.setPadding(20, 5, 20, 5)
                tv.setBackgroundResource(R.drawable.back_tags)
                llTags.addView(tv)
            }

            // The click looks up the item by adapterPosition when tapped, so it reports whichever
            // variant sits at the row's current position.
            tvAddToInventory.setOnClickListener {
                listener?.onAddClicked(mDataSet[adapterPosition])
            }
        }
    }
}
