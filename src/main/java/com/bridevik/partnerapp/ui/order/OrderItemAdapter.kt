/*
 * Shows the items of one order as RecyclerView rows and passes taps on each row's availability
 * buttons to a listener. setDataSet swaps in the list and the order status together, then redraws
 * every row. onBindViewHolder hands each item to ViewHolder.bind. Because the holder is an inner
 * class, bind reads the adapter's orderStatus and clickListener directly. A status of "placed" or
 * "viewed" gives editable available / not-available buttons, and any other status gives a
 * read-only label. getImageUrl chooses where each product image comes from.
 */
package com.bridevik.partnerapp.ui.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.model.Item
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import kotlinx.android.synthetic.main.row_order_item.view.*

class OrderItemAdapter : RecyclerView.Adapter<OrderItemAdapter.ViewHolder>() {

    // Receives the adapter position of the tapped row; while this is null, taps on the buttons do
    // nothing.
    var clickListener: OnOrderItemClickListener? = null

    // setDataSet assigns the caller's list by reference, so later edits to that list only appear
    // after another notify call.
    private var mDataSet: ArrayList<Item> = ArrayList()
    // Read on every bind, so any null or unrecognised status falls into the read-only branch.
    var orderStatus : String? = null

    // The status is stored before the full refresh so that every rebound row uses the new status.
    fun setDataSet(dataSet: ArrayList<Item>, orderStatus: String) {
        mDataSet = dataSet
        this.orderStatus = orderStatus
        notifyDataSetChanged()
    }

    inner class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * A null item leaves the recycled row showing whatever it was last bound to.
         */
        fun bind(orderItem: Item?) {
            if (orderItem != null) {
                itemView.tvItemName.text = orderItem.productName
                // For example, quantity 3 is shown as "(x3)".
                itemView.tvQuantityMultiple.text = "(x${orderItem.quantity})"

                // Without variant data, the measurement comes from the item itself and no price is
                // shown.
                if(orderItem.productVariantData == null){
                    itemView.tvMeasurement.text = orderItem.measurement

                    itemView.tvPriceQuantity.setGone()
                    itemView.tvTotalItemPrice.setGone()
                }else {
                    itemView.tvMeasurement.text = orderItem.productVariantData!!.measurements.getMeasurementString()
                    val listedPrice = orderItem.productVariantData!!.listedPrice

                    // A missing price or a price of zero hides both price lines; only a non-null,
                    // nonzero price shows them.
                    if(listedPrice!=null && listedPrice == 0.0){
                        itemView.tvPriceQuantity.setGone()
                        itemView.tvTotalItemPrice.setGone()
                    } else if(listedPrice==null) {
                        itemView.tvPriceQuantity.setGone()
                        itemView.tvTotalItemPrice.setGone()
                    } else{
                        itemView.tvPriceQuantity.setVisible()
                        itemView.tvTotalItemPrice.setVisible()
                        // For example, listedPrice 40.0 and quantity 3 give "(₹40.0 x 3 )" here
                        // and "₹120.0" as the total.
                        itemView.tvPriceQuantity.text = "(₹" + listedPrice + " x " + orderItem.quantity + " )"
                        itemView.tvTotalItemPrice.text = "₹" + listedPrice * orderItem.quantity
                    }

                }

                // The default product drawable is shown while loading and again if the URL is null
                // or the load fails.
                Glide.with(itemView)
                        .load(getImageUrl(orderItem))
                        .placeholder(R.drawable.ic_default_product)
                        .error(R.drawable.ic_default_product)
                        .into(itemView.ivProductImage)

                if(orderStatus!= "placed"
                        && orderStatus!= "viewed"){
                    //order no longer open: show read-only availability status
                    itemView.llActions.visibility = View.GONE
                    itemView.tvAvailableStatus.visibility = View.VISIBLE

                    // The availability codes are 0 for not available, 1 for available and -1 for
                    // never marked.
                    when(orderItem.availableValue){
                        0 ->{
                            itemView.tvAvailableStatus.text = "NOT AVAILABLE"
                            itemView.tvAvailableStatus.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_not_available))

                            itemView.tvSendingReplacement.visibility = View.VISIBLE
                            // The replacement line appears only for unavailable items, and its
                            // wording follows sendingReplacement.
                            itemView.tvSendingReplacement.text = if(orderItem.sendingReplacement) "Sending Suitable Replacement" else "No Replacement Available"

                        }
                        1 ->{
                            itemView.tvAvailableStatus.text = "AVAILABLE"
                            itemView.tvAvailableStatus.setTextColor(ContextCompat.getColor(itemView.context,R.color.color_available))
                            itemView.tvSendingReplacement.visibility = View.GONE
                        }
                        // Never marked: no status and no replacement line.
                        -1 ->{
                            itemView.tvAvailableStatus.visibility = View.GONE
                            itemView.tvSendingReplacement.visibility = View.GONE
                        }
                    }

                }
                else {
                    //order still open: show the available / not available actions
                    var bgNotAvailable: Int? = null
                    var bgAvailable: Int? = null
                    var txtNotAvailable: Int? = null
                    var txtAvailable: Int? = null

                    itemView.llActions.visibility = View.VISIBLE
                    itemView.tvAvailableStatus.visibility = View.GONE

                    when (orderItem.availableValue) {
                        1 -> {
                            //available
                            bgNotAvailable = R.drawable.back_not_available_deselected
                            txtNotAvailable =
                                ContextCompat.getColor(itemView.context, R.color.colorAccent)
                            bgAvailable = R.drawable.back_available_selected
                            txtAvailable =
                                ContextCompat.getColor(itemView.context, R.color.color_444444)
                            itemView.tvSendingReplacement.visibility = View.GONE
                        }
                        0 -> {
                            //not available
                            bgNotAvailable = R.drawable.back_not_available_selected
                            txtNotAvailable =
                                ContextCompat.getColor(itemView.context, R.color.color_444444)
                            bgAvailable = R.drawable.back_not_available_deselected
                            txtAvailable =
                                ContextCompat.getColor(itemView.context, R.color.colorAccent)

                            itemView.tvSendingReplacement.visibility = View.VISIBLE
                            itemView.tvSendingReplacement.text =
                                if (orderItem.sendingReplacement) "Sending Suitable Replacement" else "No Replacement Available"
                        }
                        -1 -> {
                            // With no choice made yet, both buttons use the deselected background
                            // and accent text.
                            bgNotAvailable = R.drawable.back_not_available_deselected
                            txtNotAvailable =
                                ContextCompat.getColor(itemView.context, R.color.colorAccent)
                            bgAvailable = R.drawable.back_not_available_deselected
                            txtAvailable =
                                ContextCompat.getColor(itemView.context, R.color.colorAccent)
                            itemView.tvSendingReplacement.visibility = View.GONE
                        }
                    }
                    itemView.tvNotAvailable.setBackgroundResource(bgNotAvailable!!)
                    itemView.tvNotAvailable.setTextColor(txtNotAvailable!!)
                    itemView.tvAvailable.setBackgroundResource(bgAvailable!!)
                    itemView.tvAvailable.setTextColor(txtAvailable!!)
                }

                // The listeners are attached on every bind whatever the status, and
                // adapterPosition is read at tap time, so a row that has moved since binding still
                // reports its current position.
                itemView.tvNotAvailable.setOnClickListener {
                        clickListener?.onNotAvailableClicked(adapterPosition)
                }
                itemView.tvAvailable.setOnClickListener {
                        clickListener?.onAvailableClicked(adapterPosition)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewRow = LayoutInflater.from(parent.context).inflate(R.layout.row_order_item, parent, false)
        return ViewHolder(viewRow)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    // A variant with a barcode uses the CDN path when the Cdn config is loaded and the variant's
    // own imageUrl otherwise; a variant without a barcode uses its imageUrl; an item without
    // variant data gets null.
    private fun getImageUrl(orderItem: Item): String? {
        var imageUrl: String? = null
        val productVariantData = orderItem.productVariantData
        if(productVariantData != null){
            imageUrl = if(productVariantData.barcode==null){
                productVariantData.imageUrl
            }else{
                val cdn = Cdn.cdnObject
                // For example, barcode "123" yields baseUrl + productSD + "123.png".
                if (cdn != null) cdn.baseUrl + cdn.productSD + productVariantData.barcode + ".png"
                else productVariantData.imageUrl
            }
        }
        return imageUrl
    }
    // The row count is the size of the current list, which starts empty until setDataSet is
    // called.
    override fun getItemCount() = mDataSet.size

}
