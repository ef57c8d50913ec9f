/*
 * Shows active orders as rows. Each row has a status label with its own colour, the customer's
 * name and optional address, the creation date, the item count and an avatar. setDataSet swaps in
 * the caller's list and redraws every row. Each bind attaches a click handler that passes that
 * row's Order to onOrderClickListener.
 */
package com.bridevik.partnerapp.ui.dashboard.dashboard

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.ui.dashboard.orders.OnOrderClickListener
import com.bridevik.partnerapp.util.Utils

import de.hdodenhof.circleimageview.CircleImageView

class OrderListDashboardAdapter :
    RecyclerView.Adapter<OrderListDashboardAdapter.ViewHolderOrder>() {

    inner class ViewHolderOrder(private val itemViewDash: View) :
        RecyclerView.ViewHolder(itemViewDash) {
        fun bind(orderItem: Order?) {
            if (orderItem != null) {
                // Exact, case-sensitive slug match: "placed" and "viewed" both show NEW ORDER, and
                // any other slug shows the upper-cased status text.
                if (orderItem.statusSlug.equals("placed") || orderItem.statusSlug.equals("viewed"))
                    itemViewDash.findViewById<TextView>(R.id.tvOrderStatus).text = "New Order".uppercase()
                else
                itemViewDash.findViewById<TextView>(R.id.tvOrderStatus).text = orderItem.status.toUpperCase()

                // getColorEncoded must return a string that Color.parseColor accepts, or the bind
                // throws IllegalArgumentException.
                itemViewDash.findViewById<TextView>(R.id.tvOrderStatus).setTextColor(Color.parseColor(orderItem.getColorEncoded()))
                itemViewDash.findViewById<TextView>(R.id.tvCustomerName).text =
                    orderItem.user.fullName

                // Visibility is set in both branches because recycled rows may carry another
                // order's address state.
                if (orderItem.address != null) {

                    itemView.findViewById<TextView>(R.id.tvCustomerAddress).visibility =
                        View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvCustomerAddress).text =
                        "${orderItem.address.addressString}"
                } else
                    itemView.findViewById<TextView>(R.id.tvCustomerAddress).visibility = View.GONE
                // The numeric arguments are passed through to Utils.getFormattedDate as they
                // stand.
                itemViewDash.findViewById<TextView>(R.id.tvDate).text =
                    Utils.getFormattedDate(
                        0,
                        orderItem.createdAt,
                        4
                    )
                itemViewDash.findViewById<TextView>(R.id.tvItems).text =
                    "${orderItem.itemCount} Items"

                // Loading into the same ImageView replaces any earlier request for a recycled row.
                // A failed load shows ic_default_user.
                Glide.with(itemViewDash)
                    .load(orderItem.user.avatar)
                    .error(R.drawable.ic_default_user)
                    .centerCrop()
                    .into(itemViewDash.findViewById<CircleImageView>(R.id.ivCustomerImage))

                // The listener property is read at tap time, so a listener assigned after binding
                // still receives clicks.
                itemViewDash.setOnClickListener {
                    onOrderClickListener?.onOrderClicked(orderItem)
                }

            }
        }
    }


    private var mDataSet = ArrayList<Order>()

    /**
     * Keeps the caller's list itself. Later edits to it appear only after another notify call.
     */
    fun setDataSet(mDataSet: ArrayList<Order>) {
        this.mDataSet = mDataSet
        notifyDataSetChanged()
    }

    var onOrderClickListener: OnOrderClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderOrder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_active_order, parent, false)
        return ViewHolderOrder(view)
    }

    override fun getItemCount(): Int = mDataSet.size

    override fun onBindViewHolder(
        holder: ViewHolderOrder,
        position: Int
    ) = holder.bind(mDataSet[position])


}
