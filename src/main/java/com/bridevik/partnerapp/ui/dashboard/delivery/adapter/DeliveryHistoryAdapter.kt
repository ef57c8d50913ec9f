/*
 * Shows delivery orders as rows that carry no status actions: each row has the status in its
 * server-given color, the delivery person's name, address, update time and avatar. The only taps
 * are call and WhatsApp, which pass the delivery person's mobile number to a
 * DeliveryHistoryActions listener. Rows come from setDataSet.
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
import kotlinx.android.synthetic.main.row_delivery_history.view.*

class DeliveryHistoryAdapter : RecyclerView.Adapter<DeliveryHistoryAdapter.ViewHolder>() {
    var listener: DeliveryHistoryActions? = null
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(deliveryOrder: DeliveryOrder) {
            itemView.tvOrderStatus.text = deliveryOrder.status
            // Prefixes the hash that parseColor needs; an invalid color code makes it throw during
            // binding.
            itemView.tvOrderStatus.setTextColor(Color.parseColor("#" + deliveryOrder.statusColorCode))
            itemView.tvDeliveryBoyName.text =
                deliveryOrder.selectedDeliveryBoy.fullName
            itemView.tvAddress.text = deliveryOrder.selectedDeliveryBoy.address_2
            itemView.tvDateTime.text =
                Utils.getFormattedDate(0, deliveryOrder.updatedAt, 4)

            // Falls back to the delivery order icon when the avatar cannot be loaded.
            Glide
                .with(itemView)
                .load(deliveryOrder.selectedDeliveryBoy.avatar)
                .error(R.drawable.ic_delivery_order)
                .into(itemView.ivDeliveryBoy)


            // The listener is looked up at tap time, so while it is null, taps are ignored.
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
            .inflate(R.layout.row_delivery_history, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    // Swaps in the caller's list and redraws all rows.
    fun setDataSet(deliveryOrders: ArrayList<DeliveryOrder>) {
        mDataSet = deliveryOrders
        notifyDataSetChanged()
    }
}
