/*
 * Shows category cards in a RecyclerView, each tinted by its colorCode, and passes taps to
 * listener. showMissingBarcode can prepend a synthetic row flagged missingBarcode. That row gets a
 * fixed icon and a different callback. Replacing the data with setDataSet drops that row unless
 * the new list contains it.
 */
package com.bridevik.partnerapp.ui.inventory

import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.util.Utils

class InventoryListAdapter : RecyclerView.Adapter<InventoryListAdapter.ViewHolder>() {

    var mDataSet: ArrayList<Category> = arrayListOf()
    lateinit var listener: InventoryCategoryActions

    /**
     * Each call prepends one more row, so calling it twice shows two pending rows. With count 3
     * the row's text reads "Pending Barcodes (3)".
     */
    fun showMissingBarcode(count: Int) {
        var itemToAdd = Category(
            "",
            "Pending Barcodes (${count})",
            "",
            "",
            "",
            "#ece0ea",
            "",
            "Will be added soon",
            null
        )
        // This flag, not the row's position, is what bind and the click handler check to treat the
        // row specially.
        itemToAdd.missingBarcode = true
        mDataSet.add(0, itemToAdd)
        notifyItemInserted(0)
    }

    fun setDataSet(dataSet: ArrayList<Category>) {
        // Keeps the caller's list reference, so a later showMissingBarcode inserts into that list.
        this.mDataSet = dataSet
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_inventory_category,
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

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        val tvSubCats: TextView = itemView.findViewById(R.id.tvSubCats)
        val ivMain: ImageView = itemView.findViewById(R.id.ivMain)
        val cvMain: CardView = itemView.findViewById(R.id.cvMain)


        fun bind(category: Category) {
            // Flagged rows load a bundled drawable, so no image URL is needed for them.
            if (category.missingBarcode) {
                Glide
                    .with(ivMain.context)
                    .load(R.drawable.ic_missing_barcode)
                    .into(ivMain)
            } else {
                Log.d("Imageurl", "bind: "+Utils.getCategoryImage(category))
                Glide
                    .with(ivMain.context)
                    .load(Utils.getCategoryImage(category))
                    .placeholder(R.drawable.ic_default_product)
                    .error(R.drawable.ic_default_product)
                    .into(ivMain)
            }

            tvTitle.text = category.name
            // Flagged rows call onMissingBarcodeSelected, and all other rows pass their
            // originalCategoryId and name.
            itemView.setOnClickListener {
                if (category.missingBarcode) {
                    listener.onMissingBarcodeSelected()
                } else {
                    listener.onCategorySelected(category.originalCategoryId, category.name)
                }

            }
            tvSubCats.text = category.description

            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for an empty or malformed colorCode, which would fail the
            // bind.
            cvMain.setCardBackgroundColor(Color.parseColor(category.colorCode))
        }

    }


}
