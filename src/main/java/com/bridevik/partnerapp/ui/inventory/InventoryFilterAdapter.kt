/*
 * Shows brand filter cards in a RecyclerView, highlighting the card whose slug equals
 * selectedBrandSlug and passing taps to listener. setDataSet replaces the whole list and may
 * change the selection, while addStoreBrand prepends one row. The bind step chooses the store
 * image or the brand logo. listener must be assigned before any card is tapped.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.StoreBrand
import com.bridevik.partnerapp.data.network.response.Brand

/**
 * Position 0 is rendered as the store brand when there is one (addStoreBrand puts it there).
 */
class InventoryFilterAdapter() : RecyclerView.Adapter<InventoryFilterAdapter.ViewHolder>() {

    var mDataSet: ArrayList<Brand> = arrayListOf()
    /**
     * Kept across setDataSet calls that pass a null slug, so the highlight stays on the previous
     * brand.
     */
    var selectedBrandSlug: String = ""
    /**
     * Read only inside click handlers, so a tap before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: InventoryFilterActions

    fun setDataSet(
        dataSet: ArrayList<Brand>,
        selectedBrandSlug: String?
    ) {
        // Stores the caller's list itself, not a copy, so addStoreBrand also inserts into that
        // caller-owned list.
        this.mDataSet = dataSet
        if (selectedBrandSlug != null) {
            this.selectedBrandSlug = selectedBrandSlug
        }
        // Needed because both the rows and the selection may have changed, so every visible card
        // is rebound.
        notifyDataSetChanged()
    }

    fun addStoreBrand(brand: Brand) {
        // Every call prepends another row, and bind gives whichever row sits at position 0 the
        // store image while a store brand is set.
        mDataSet.add(0, brand)
        notifyItemInserted(0)
    }

    /**
     * With a null parent, the layout_* attributes on the row layout's root are not applied.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_filter_item,
                null,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mDataSet[position]
        holder.bind(item)
    }

    inner class ViewHolder(viewHolder: View) : RecyclerView.ViewHolder(viewHolder) {

        val ivBrandImage: ImageView = viewHolder.findViewById(R.id.ivBrandImage)
        val tvBrandTitle: TextView = viewHolder.findViewById(R.id.tvBrandTitle)
        val cvFilter: CardView = viewHolder.findViewById(R.id.cvFilter)


        fun bind(brand: Brand) {

            // A null brandSlug never matches, because String.equals(null) is false.
            if (selectedBrandSlug.equals(brand.brandSlug)) {
                // Both branches set a colour because recycled holders would otherwise keep the
                // previous row's highlight.
                cvFilter.setCardBackgroundColor(
                    cvFilter.context.resources.getColor(R.color.card_selected_color)
                )
            } else {
                cvFilter.setCardBackgroundColor(
                    cvFilter.context.resources.getColor(R.color.white)
                )
            }

            // The check is on the holder's current position and a global object, not on the brand
            // itself, so an ordinary brand shifted to index 0 also gets the store image.
            if (adapterPosition == 0 && StoreBrand.storeBrandObject != null) {
                Glide
                    .with(ivBrandImage)
                    .load(R.drawable.image_store_brand)
                    .placeholder(R.drawable.image_store_brand)
                    .into(ivBrandImage)
            } else {
                Glide
                    .with(ivBrandImage)
                    .load(brand.brandLogo)
                    .error(R.drawable.image_back_default_shop)
                    .placeholder(R.drawable.image_back_default_shop)
                    .into(ivBrandImage)
            }

            // For example, name "Acme" with count 12 shows "Acme (12)", and a null count shows
            // only "Acme".
            val builder = StringBuilder()
            builder.append(brand.brandName)

            if (brand.count != null) {
                builder.append(" (" + brand.count + ")")
            }

            tvBrandTitle.text = builder
            // The lambda captures the brand bound here, and rebinding replaces it.
            cvFilter.setOnClickListener {
                listener.onItemClicked(brand)
            }
        }
    }


}
