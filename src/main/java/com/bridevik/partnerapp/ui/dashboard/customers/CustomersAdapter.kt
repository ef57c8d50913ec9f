/*
 * Renders a paged list of customers as rows that show a name, connection state, an avatar or
 * coloured initials, and call, menu and remind buttons. PagedListAdapter diffs incoming pages
 * through DIFF_CALLBACK. Each bind refills the recycled row and reattaches click handlers that
 * forward to onCustomerClickedListener. The initials colour is chosen at random once and stored on
 * the Customer object, so later binds of that object reuse it.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Customer
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

import kotlinx.android.synthetic.main.row_customer.view.*

import java.util.Random

class CustomersAdapter : PagedListAdapter<Customer, CustomersAdapter.ViewHolder>(DIFF_CALLBACK) {


    /**
     * Set by the host; while it is null, button taps on rows do nothing.
     */
    var onCustomerClickedListener: OnCustomerClickedListener? = null
    /**
     * Hex strings for Color.parseColor; the random pick indexes 0 to size minus one.
     */
    private val colorsList = arrayOf(
        "#a7b9c4",
        "#ec9d79",
        "#79c1ec",
        "#ff508c",
        "#ec7979",
        "#e158e7"
    )

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Customer>() {
            // A matching _id marks the same customer, so changed data updates its row in place
            // instead of removing and re-adding it.
            override fun areItemsTheSame(oldItem: Customer, newItem: Customer) =
                oldItem._id == newItem._id

            override fun areContentsTheSame(oldItem: Customer, newItem: Customer) =
                oldItem == newItem

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.row_customer, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // For placeholders that are not loaded yet, getItem returns null, and bind then leaves the
        // row as it was.
        holder.bind(getItem(position))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(customer: Customer?) {

            customer?.let {
                // A relationship nickname wins over the full name, and the same choice feeds the
                // initials below.
                itemView.tvCustomerName.text = customer.relationship.nickName ?: customer.fullName
                // Only the exact status "pending" counts as not connected; any other value shows
                // Connected and hides the remind button.
                if(customer.relationship.status.equals("pending")){
                    itemView.tvConnectionStatus.text = "Not Connected"
                    itemView.tvConnectionStatus.setTextColor(itemView.context.resources.getColor(R.color.color_not_available))
                    // Only true gives full opacity; false or null dims the button to 0.4.
                    if (customer.relationship.remindActive == true) {
                        itemView.bRemind.alpha = 1f
                    } else {
                        itemView.bRemind.alpha = 0.4f
                    }
                    itemView.bRemind.setVisible()
                }else{
                    itemView.tvConnectionStatus.text = "Connected"
                    itemView.tvConnectionStatus.setTextColor(itemView.context.resources.getColor(R.color.color_available))
                    itemView.bRemind.setGone()
                }



                // An avatar that is null or an empty string falls back to initials.
                if (customer.avatar.isNullOrEmpty()) {
                    itemView.ivCustomerImage.setGone()
                    itemView.tvContactInitials.setVisible()

                    // Pick a random background color once and remember it on the customer
                    if (customer.initialColor == null) {
                        // The cast needs the initials view's background to be a GradientDrawable,
                        // or it throws.
                        val bgShape = itemView.tvContactInitials.background as GradientDrawable
                        val randomIndex = Random().nextInt(colorsList.size);
                        bgShape.setColor(Color.parseColor(colorsList[randomIndex]))
                        // Storing the hex string keeps the colour stable across rebinds of this
                        // instance; a new Customer instance without initialColor gets a fresh
                        // random pick.
                        customer.initialColor = colorsList[randomIndex]
                    } else {
                        val bgShape = itemView.tvContactInitials.background as GradientDrawable
                        bgShape.setColor(Color.parseColor(customer.initialColor))
                    }

                    itemView.tvContactInitials.text = Utils.getInitialsText(
                        customer.relationship.nickName ?: customer.fullName, customer.mobileNumber
                    )

                } else {

                    itemView.ivCustomerImage.setVisible()
                    itemView.tvContactInitials.setGone()
                    // Glide shows the default user icon while loading and again if loading fails.
                    Glide.with(itemView).load(customer.avatar)
                        .error(R.drawable.ic_default_user).placeholder(R.drawable.ic_default_user)
                        .into(itemView.ivCustomerImage)

                }


                // Handlers are replaced on every bind, so a recycled row always reports its
                // current customer.
                itemView.bCall.setOnClickListener {
                    try {
                        onCustomerClickedListener?.onCallCustomerClicked(customer.mobileNumber)
                    } catch (e: Exception) {
                    }
                }
                itemView.ivMenu.setOnClickListener {
                    onCustomerClickedListener?.onMenuClicked(customer)
                }
                itemView.bRemind.setOnClickListener {
                    // This repeats the full-opacity condition above, so a dimmed remind button
                    // never reaches the listener.
                    if (customer.relationship.status.equals("pending") && customer.relationship.remindActive == true) {
                        onCustomerClickedListener?.onRemindClicked(customer)
                    }

                }
            }


        }

    }

}
