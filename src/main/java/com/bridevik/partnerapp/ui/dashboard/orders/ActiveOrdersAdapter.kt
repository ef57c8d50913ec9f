/*
 * Binds Order items from a PagedList into row_active_order rows and passes taps to an optional
 * listener. When a new paged list arrives, DIFF_CALLBACK matches rows by _id and redraws a matched
 * row only when the two Order objects are not equal. Each bind looks its views up with
 * findViewById and sets the status, name, address, date, item count, avatar and click handler
 * afresh, because holders are reused for other orders.
 */
package com.bridevik.partnerapp.ui.dashboard.orders

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.util.Utils
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Paged rows of the Orders tab, drawn like the dashboard's order rows; a tap reports the order.
 */
class ActiveOrdersAdapter :
    PagedListAdapter<Order, ActiveOrdersAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Stays null until setOnOrderClickListener is called; taps before that do nothing.
     */
    private var onOrderClickListener: OnOrderClickListener? = null

    fun setOnOrderClickListener(onOrderClickListener: OnOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Order>() {
            override fun areItemsTheSame(oldItem: Order, newItem: Order) = oldItem._id == newItem._id

            override fun areContentsTheSame(oldItem: Order, newItem: Order) = oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_active_order, parent, false)
        return ViewHolder(view)
    }

    // With placeholders on, getItem gives null for a row not loaded yet.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(orderItem: Order?) {
            // Placeholder rows are not drawn.
            if (orderItem == null) return
            val tvOrderStatus = itemView.findViewById<TextView>(R.id.tvOrderStatus)
            // Both placed and viewed show as NEW ORDER; any other slug shows the status text
            // upper-cased, e.g. "Out for delivery" becomes "OUT FOR DELIVERY".
            if (orderItem.statusSlug.equals("placed") || orderItem.statusSlug.equals("viewed"))
                tvOrderStatus.text = "New Order".uppercase()
            else
                tvOrderStatus.text = orderItem.status.uppercase()
            tvOrderStatus.setTextColor(Color.parseColor(orderItem.getColorEncoded()))
            itemView.findViewById<TextView>(R.id.tvCustomerName).text = orderItem.user.fullName

            val tvCustomerAddress = itemView.findViewById<TextView>(R.id.tvCustomerAddress)
            // Visibility is set in both branches so a row reused from an order with an address
            // does not keep showing the old one.
            if (orderItem.address != null) {
                tvCustomerAddress.visibility = View.VISIBLE
                tvCustomerAddress.text = orderItem.address.addressString
            } else
                tvCustomerAddress.visibility = View.GONE
            itemView.findViewById<TextView>(R.id.tvDate).text =
                Utils.getFormattedDate(0, orderItem.createdAt, 4)
            // e.g. an itemCount of 3 shows "3 Items".
            itemView.findViewById<TextView>(R.id.tvItems).text = "${orderItem.itemCount} Items"

            // Glide ties the load to itemView and shows ic_default_user when the avatar cannot be
            // loaded.
            Glide.with(itemView)
                .load(orderItem.user.avatar)
                .error(R.drawable.ic_default_user)
                .centerCrop()
                .into(itemView.findViewById<CircleImageView>(R.id.ivCustomerImage))

            // The handler is replaced on every bind, so a reused row reports the order it now
            // shows.
            itemView.setOnClickListener {
                onOrderClickListener?.onOrderClicked(orderItem)
            }
        }
    }
}
