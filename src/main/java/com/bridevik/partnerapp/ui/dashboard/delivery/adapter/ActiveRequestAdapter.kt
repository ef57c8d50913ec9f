/*
 * Shows each active delivery order as a row with its status in the server-given color, the chosen
 * delivery person's name, charges, mode, address, update time and avatar. Orders come in through
 * setDataSet, and taps go to a DeliveryOrderActions listener. The action button asks the listener
 * to mark accepted orders out for delivery and delivered ones paid, while call and WhatsApp taps
 * pass on the delivery person's number.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.DeliveryOrder
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import kotlinx.android.synthetic.main.row_active_delivery_requests.view.*

class ActiveRequestAdapter : RecyclerView.Adapter<ActiveRequestAdapter.ViewHolder>() {
    // Read when a tap happens rather than at bind time, so it may be set after rows are bound;
    // while it is null, taps do nothing.
    var listener: DeliveryOrderActions? = null

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(deliveryOrder: DeliveryOrder) {
            itemView.tvOrderStatus.text = deliveryOrder.status
            // The code is prefixed with a hash, so it is expected without one; Color.parseColor
            // throws if the result is not a valid color such as "#RRGGBB".
            itemView.tvOrderStatus.setTextColor(Color.parseColor("#" + deliveryOrder.statusColorCode))
            itemView.tvDeliveryBoyName.text =
                deliveryOrder.selectedDeliveryBoy.fullName
            itemView.tvMinDeliveryCharge.text =
                "Minimum Delivery Charges : " + deliveryOrder.selectedDeliveryBoy.deliveryChargeText
            itemView.tvOfferedAmount.text = "Offered Amount: \u20b9" + deliveryOrder.deliveryCharge
            itemView.tvDeliveryMode.text =
                "Delivery Mode : " + deliveryOrder.selectedDeliveryBoy.deliveryMode
            itemView.tvAddress.text = deliveryOrder.selectedDeliveryBoy.address_2
            itemView.tvLastUpdate.text =
                "Date & Time : " + Utils.getFormattedDate(0, deliveryOrder.updatedAt, 4)

            // If the avatar fails to load, Glide shows the delivery order icon instead.
            Glide
                .with(itemView)
                .load(deliveryOrder.selectedDeliveryBoy.avatar)
                .error(R.drawable.ic_delivery_order)
                .into(itemView.ivDeliveryBoy)

            // Views are recycled, so the else branch must hide the button; otherwise a reused row
            // would keep a stale button.
            when {
                deliveryOrder.statusSlug == "accepted" -> {
                    itemView.tvAccept.setVisible()
                    itemView.tvAccept.text = "Mark Out For Delivery"
                }
                deliveryOrder.statusSlug == "delivered" -> {
                    itemView.tvAccept.setVisible()
                    itemView.tvAccept.text = "Mark Paid & Delivered"
                }
                else -> {
                    itemView.tvAccept.setGone()
                }
            }

            // The slug is checked again on tap; other statuses match neither branch, so no
            // callback fires.
            itemView.tvAccept.setOnClickListener {
                when {
                    deliveryOrder.statusSlug == "accepted" -> {
                        listener?.markOutForDelivery(deliveryOrder)
                    }
                    deliveryOrder.statusSlug == "delivered" -> {
                        listener?.markPaidAndComplete(deliveryOrder)
                    }
                }
            }
            itemView.llCall.setOnClickListener {
                listener?.onCallClicked(deliveryOrder.selectedDeliveryBoy.mobileNumber)
            }
            itemView.llWhatsapp.setOnClickListener {
                listener?.onWhatsappClicked(deliveryOrder.selectedDeliveryBoy.mobileNumber)
            }
        }
    }

    var mDataSet = arrayListOf<DeliveryOrder>()

    override fun getItemCount() = mDataSet.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_active_delivery_requests, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    // Keeps the caller's list itself, then redraws every row.
    fun setDataSet(deliveryOrders: ArrayList<DeliveryOrder>) {
        mDataSet = deliveryOrders
        notifyDataSetChanged()
    }
}
