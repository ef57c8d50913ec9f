/*
 * Shows paged brand results as rows with a logo and a name, and reports row taps. PagedListAdapter
 * hands each item to onBindViewHolder, which passes it to ViewHolder.bind. DIFF_CALLBACK lets list
 * updates find moved or changed rows. Taps go to whatever BrandActions is set in listener.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.BinBillBrand
import kotlinx.android.synthetic.main.row_brand.view.*

class BrandSearchListingAdapter : PagedListAdapter<BinBillBrand, BrandSearchListingAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    // This is read when a row is tapped, not when it is bound, so it can be set or replaced after
    // rows exist; while it is null, taps do nothing.
    var listener: BrandActions?=null

    companion object {
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<BinBillBrand> = object :
            DiffUtil.ItemCallback<BinBillBrand>() {
            override fun areItemsTheSame(
                oldItem: BinBillBrand, newItem: BinBillBrand
            ): Boolean {
                // Identity is the _id alone, so a brand whose other fields change is treated as
                // the same row and updated in place.
                return oldItem._id == newItem._id
            }

            override fun areContentsTheSame(
                oldItem: BinBillBrand, newItem: BinBillBrand
            ): Boolean {
                return oldItem == newItem
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.row_brand, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val brand = getItem(position)
        holder.bind(brand)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(brand: BinBillBrand?){
            // getItem gives null for a placeholder that has not loaded yet; such a row gets no
            // image, no text and no click listener here.
            brand?.let {
                Glide.with(itemView)
                    .load(brand.logo)
                    .into(itemView.findViewById<ImageView>(R.id.ivBrandImage))

                itemView.tvBrandName.text = brand.name

                itemView.setOnClickListener{(listener?.onClicked(brand))}
            }
        }
    }
}
