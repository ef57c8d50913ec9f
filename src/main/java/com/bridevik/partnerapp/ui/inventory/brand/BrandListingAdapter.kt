/*
 * Shows a paged list of brand-order mappings as rows with a logo and a name, and passes row taps
 * to an optional listener. The paging library compares pages with the callback below. Each bound
 * row takes the brand out of its mapping, loads the logo through Glide and sets the name. A null
 * listener makes taps do nothing.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.network.response.BinBillBrand
import com.bridevik.partnerapp.data.network.response.BrandOrderMapping

class BrandListingAdapter : PagedListAdapter<BrandOrderMapping, BrandListingAdapter.ViewHolder>(DIFF_CALLBACK) {

    var listener: BrandActions? = null

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<BrandOrderMapping> =
            object : DiffUtil.ItemCallback<BrandOrderMapping>() {
                override fun areItemsTheSame(oldItem: BrandOrderMapping, newItem: BrandOrderMapping): Boolean {
                    // Identity comes from the mapping's _id, not from the id of the brand inside
                    // it.
                    return oldItem._id == newItem._id
                }

                override fun areContentsTheSame(
                    oldItem: BrandOrderMapping,
                    newItem: BrandOrderMapping
                ): Boolean {
                    // Uses the mapping class's equals, so a mapping that equals reports as changed
                    // gets its row rebound.
                    return oldItem == newItem
                }
            }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(brand: BinBillBrand?) {
            // A null brand leaves the holder's previous image, text and click listener in place,
            // since a recycled holder is not cleared here.
            brand?.let {
                Glide.with(itemView).load(getLogoUrl(brand)).into(itemView.findViewById<ImageView>(R.id.ivBrandImage))
                itemView.findViewById<TextView>(R.id.tvBrandName).text = brand.name
                itemView.setOnClickListener {
                    // The listener is read at tap time, so a listener set after binding still
                    // receives taps.
                    listener?.onClicked(brand)
                }
            }
        }
    }

    // Uses the CDN logo when a CDN configuration is available, otherwise the brand's own logo
    fun getLogoUrl(binBillBrand: BinBillBrand): String? {
        val cdnObject = Cdn.cdnObject
        return if (cdnObject != null) {
            // The parts are joined with no separators, so baseUrl and brandSD must carry any
            // slashes the path needs; an _id of 42 makes the URL end in "42.png".
            cdnObject.baseUrl + cdnObject.brandSD + binBillBrand._id + ".png"
        } else binBillBrand.logo
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_brand, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // With placeholders enabled, getItem returns null for rows that are not loaded yet, and
        // those rows are left unbound.
        getItem(position)?.let { holder.bind(it.brand) }
    }

}
