/*
 * Lists product variants with their name, measurement text, barcode and an image loaded by Glide.
 * The image address is built from the shared CDN settings when they are present, and otherwise
 * falls back to the variant's own imageUrl. The list passed to the constructor is the one shown.
 */
package com.bridevik.partnerapp.ui.inventory.add

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct

class AddedProductListAdapter(private val mDataSet: ArrayList<ProductVariantDataProduct>) :
    RecyclerView.Adapter<AddedProductListAdapter.ViewHolder>() {

    /**
     * With CDN settings, the URL is baseUrl + productSD + barcode + ".png", so parts "B" and "S"
     * with barcode "123" give "BS123.png". Without them, the variant's imageUrl is returned
     * unchanged.
     */
    private fun getImageUrl(productItem: ProductVariantDataProduct): String? {
        val cdnObject = Cdn.cdnObject ?: return productItem.imageUrl
        return cdnObject.baseUrl + cdnObject.productSD + productItem.barcode + ".png"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_added_product, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentItem = mDataSet[position]
        holder.bind(currentItem)
    }

    inner class ViewHolder(val item: View) : RecyclerView.ViewHolder(item) {

        fun bind(variant: ProductVariantDataProduct) {
            item.findViewById<TextView>(R.id.tvItemName).text = variant.name
            item.findViewById<TextView>(R.id.tvMeasurement).text = variant.measurements.getMeasurementString()
            item.findViewById<TextView>(R.id.tvBarcode).text =
                "Barcode : ${variant.barcode}"

            // Uses the same drawable while loading and on failure, so a failed load still shows
            // the default product picture.
            Glide.with(item)
                .load(getImageUrl(variant))
                .placeholder(R.drawable.ic_default_product)
                .error(R.drawable.ic_default_product)
                .into(item.findViewById<ImageView>(R.id.ivProductImage))
        }
    }
}
