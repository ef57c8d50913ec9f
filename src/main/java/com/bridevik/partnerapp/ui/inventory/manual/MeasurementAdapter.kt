/*
 * Shows product variants as rows in a RecyclerView. setDataSet swaps in a list together with one
 * product name shared by every row. Each row is inflated from row_variant and filled by the
 * ViewHolder's bind. A tap on a row's action icon is forwarded to the ProductActions listener with
 * the row's position and variant, so the listener must be set before any such tap.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

class MeasurementAdapter : RecyclerView.Adapter<MeasurementAdapter.ViewHolder>() {

    /**
     * This must be assigned before any row's action icon is tapped, because the click handler in
     * bind reads it and reading a lateinit property before assignment throws.
     */
    lateinit var listener: ProductActions
    private var productName: String? = null
    /**
     * After setDataSet this holds the caller's list itself, not a copy.
     */
    private var mDataSet: ArrayList<ProductVariantDataProduct> = ArrayList()

    fun setDataSet(
        dataSet: ArrayList<ProductVariantDataProduct>,
        productName: String
    ) {
        this.mDataSet = dataSet
        this.productName = productName
        // Redraws every row, since both the whole list and the shared name may change in one call.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_variant, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        val tvMeasurement: TextView = itemView.findViewById(R.id.tvMeasurement)
        val tvMRP: TextView = itemView.findViewById(R.id.tvMRP)
        val tvSellingPrice: TextView = itemView.findViewById(R.id.tvSellingPrice)
        val ivProductImage: ImageView = itemView.findViewById(R.id.ivProductImage)
        val ivActions: ImageView = itemView.findViewById(R.id.ivActions)
        val vTags: HorizontalScrollView = itemView.findViewById(R.id.vTags)

        fun bind(product: ProductVariantDataProduct) {
            // The same name goes on every row; when none was given, the TextView keeps whatever
            // text it already had.
            if (productName != null) {
                tvProductName.text = productName
            }
            tvMeasurement.text = product.measurements.getMeasurementString()
            // Visibility is set on every bind because rows are recycled, so a row must not carry
            // over state from the variant it showed before.
            vTags.setGone()
            tvMRP.setVisible()
            tvMRP.text = "MRP : ₹${product.mrp}"
            tvSellingPrice.setVisible()
            tvSellingPrice.text = "Selling Price : ₹${product.listedPrice}"
            // Loads the variant image cropped to fill the view, and shows the default product
            // drawable when the load fails.
            Glide.with(itemView)
                .load(product.imageUrl)
                .error(R.drawable.ic_default_product)
                .centerCrop()
                .into(ivProductImage)

            ivActions.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // moves since binding and is RecyclerView.NO_POSITION once the row has left the
                // adapter.
                listener.onMenuClicked(adapterPosition, product)
            }
        }
    }
}
