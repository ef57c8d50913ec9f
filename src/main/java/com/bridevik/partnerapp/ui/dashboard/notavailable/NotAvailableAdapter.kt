/*
 * Shows NotAvailableObject entries in a RecyclerView, one row_not_available row each. The owner
 * swaps the whole list with setDataSet or drops one row with removeItem. Each bound row sends its
 * two button clicks to the NotAvailableActions listener, along with the row's current adapter
 * position and the item's _id, so the owner can later pass that position back to removeItem. The
 * listener must be assigned before any click, and before a removal empties the list.
 */
package com.bridevik.partnerapp.ui.dashboard.notavailable

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.NotAvailableObject
import kotlinx.android.synthetic.main.row_not_available.view.*

class NotAvailableAdapter : RecyclerView.Adapter<NotAvailableAdapter.ViewHolder>() {

    // Backing list read by getItemCount and onBindViewHolder, and changed in place by removeItem.
    var mDataSet=ArrayList<NotAvailableObject>()

    fun setDataSet(dataSet:ArrayList<NotAvailableObject>){
        // The caller's list is kept by reference, so removeItem later removes entries from that
        // same list object.
        mDataSet=dataSet
        notifyDataSetChanged()
    }

    // A null position does nothing; with 3 items, position 2 removes the last one and leaves 2
    // rows, and the placeholder is requested only once the size reaches 0.
    fun removeItem(position: Int?) {
        if(position!=null) {
            mDataSet.removeAt(position)
            // Notifying just this position lets RecyclerView animate the single row, and later
            // rows move up one position.
            notifyItemRemoved(position)
            if(mDataSet.size==0)
                listener.showPlaceholder()
        }
    }

    lateinit var listener:NotAvailableActions

    // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int
    ): ViewHolder {        val view = LayoutInflater.from(parent.context)
        .inflate(R.layout.row_not_available,parent,false)
        return ViewHolder(view)    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int
    ) {
        val notAvailableObject=mDataSet[position]
        holder.bind(notAvailableObject)
    }

    inner class ViewHolder(private val itemViewProduct: View) : RecyclerView.ViewHolder(itemViewProduct) {
        /**
         * When productData is null, only the two click listeners are set on the row.
         */
        fun bind(notAvailableObject: NotAvailableObject) {
            val productObj=notAvailableObject.productData
            if (productObj != null) {
                itemViewProduct.tvProductName.text =productObj.productName
                itemViewProduct.tvRequestedBy.text="Requested by ${notAvailableObject.userIdsCount} people"
                if(productObj.productVariantData!=null) {
                    // The variant name replaces the product name set just above.
                    itemViewProduct.tvProductName.text = productObj.productVariantData.name
                    // A size of 500 with unit "g" reads "500  g", with two spaces.
                    itemViewProduct.tvMeasurement.text =
                        "${productObj.productVariantData.measurements.size}  ${productObj.productVariantData.measurements.unit}"
                    // An MRP of 0.0 hides the price, while 45.0 shows "Price : ₹ 45.0".
                    if(productObj.productMrp==0.0){
                        itemViewProduct.tvPrice.visibility=View.GONE
                    }else {
                        itemViewProduct.tvPrice.visibility = View.VISIBLE
                        itemViewProduct.tvPrice.text = "Price : \u20b9 ${productObj.productMrp}"
                    }
                    // Rows are recycled, so chips from an earlier bind are cleared first or tags
                    // would pile up.
                    itemViewProduct.llTags.removeAllViews()
                    for(tag in productObj.productVariantData.tags){
                        // Each tag becomes a chip; margins and padding are in pixels, and the 20
                        // right margin spaces the chips apart.
                        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        layoutParams.setMargins(0, 0, 20, 0)
                        val textView = TextView(itemViewProduct.context)
                        textView.layoutParams=layoutParams
                        textView.text=tag
                        textView.textSize=11f
                        textView.setPadding(20,5,20,5)
                        textView.setBackgroundResource(R.drawable.back_tags)
                        itemViewProduct.llTags.addView(textView)
                    }
                    // The default product image shows while loading and also if the load fails.
                    Glide.with(itemViewProduct)
                        .load(productObj.productVariantData.imageUrl)
                        .placeholder(R.drawable.ic_default_product)
                        .error(R.drawable.ic_default_product).into(itemViewProduct.ivProductImage)
                }else {
                    itemViewProduct.tvMeasurement.text = productObj.measurement
                    itemViewProduct.tvPrice.visibility = View.GONE
                    itemViewProduct.llTags.removeAllViews()
                    // Loading the default image replaces any image left in this recycled view from
                    // an earlier item.
                    Glide.with(itemViewProduct).load(R.drawable.ic_default_product).into(itemViewProduct.ivProductImage)
                }
            }
            itemViewProduct.buttonDoNotSell.setOnClickListener {
                // adapterPosition is read at click time, not bind time, so it reflects rows
                // removed since binding.
                listener.onDoNotSellClicked(adapterPosition,notAvailableObject._id)
            }
            itemViewProduct.buttonAvailable.setOnClickListener {
                listener.onAvailableClicked(adapterPosition,notAvailableObject._id)
            }
        }

    }

}
