/*
 * Shows connected delivery people in a RecyclerView, one row per ConnectedDeliveryBoy. The owning
 * screen supplies rows through setDataSet and a listener for row actions. onBindViewHolder passes
 * each item to ViewHolder.bind, which shows or hides views by relationship status and by whether
 * there is an avatar, then wires the click handlers to the listener. A randomly picked initials
 * colour is stored back on the item, so the row keeps that colour across rebinds.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.ConnectedDeliveryBoy
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import kotlinx.android.synthetic.main.row_delivery_person.view.*

import java.util.Random

class DeliveryPersonAdapter() : RecyclerView.Adapter<DeliveryPersonAdapter.ViewHolder>() {

    /**
     * Backing list read by getItemCount and onBindViewHolder. Assigning it directly skips
     * notifyDataSetChanged, so setDataSet is the way to swap rows.
     */
    var mDataSet: ArrayList<ConnectedDeliveryBoy> = arrayListOf()

    var onDeliveryPersonClickedListener: OnDeliveryPersonClickedListener? = null

    /**
     * Palette for the initials circle shown when there is no avatar. One entry is picked at random
     * for each item on its first bind.
     */
    private val colorsList = arrayOf(
        "#a7b9c4",
        "#ec9d79",
        "#79c1ec",
        "#ff508c",
        "#ec7979",
        "#e158e7"
    )

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(deliveryBoy : ConnectedDeliveryBoy) {
            itemView.tvStatus.text = deliveryBoy.relationship.status.capitalize()
            // A nickname set on the relationship takes priority over the full name. The same
            // choice feeds the initials below.
            itemView.tvName.text = deliveryBoy.relationship.nickName ?: deliveryBoy.fullName

            // Only connected rows show the minimum delivery charge. Every other status hides it
            // with setGone, so a recycled row does not keep old text.
            if (deliveryBoy.relationship.status == "connected") {
                itemView.tvMinCharge.setVisible()
                itemView.tvMinCharge.text="Minimum Delivery Charges :₹${deliveryBoy.deliveryCharge}"
            } else {
                itemView.tvMinCharge.setGone()
            }

            itemView.tvCreatedAt.text =
                Utils.getFormattedDate(0, deliveryBoy.relationship.createdAt, 4)
            // Pending rows show the remind button instead of the WhatsApp link. The lower alpha
            // only marks the button as inactive; the click handler below checks remindActive
            // again.
            if (deliveryBoy.relationship.status == "pending") {
                if (deliveryBoy.relationship.remindActive) {
                    itemView.bRemind.alpha = 1F
                } else {
                    itemView.bRemind.alpha = 0.4F
                }
                itemView.bRemind.setVisible()
                itemView.llWhatsapp.setGone()
            } else {
                itemView.bRemind.setGone()
                itemView.llWhatsapp.setVisible()
            }
            if (deliveryBoy.avatar.isNullOrEmpty()) {
                itemView.ivDeliveryBoyImage.setGone()
                itemView.tvContactInitials.setVisible()
                // The first bind picks a random colour and saves it in initialColor. Later binds
                // of the same item reuse that colour instead of picking a new one on each scroll.
                if (deliveryBoy.initialColor == null) {
                    val circle = itemView.tvContactInitials.background

                    val randomInt = Random().nextInt(colorsList.size)
                    (circle as GradientDrawable).setColor(
                        Color.parseColor(
                            colorsList[randomInt]
                        )
                    )
                    deliveryBoy.initialColor = colorsList[randomInt]
                } else {
                    val background =
                        itemView.tvContactInitials.background as GradientDrawable

                    background.setColor(
                        Color.parseColor(
                            deliveryBoy.initialColor
                        )
                    )
                }
                itemView.tvContactInitials.text =
                    Utils.getInitialsText(
                        deliveryBoy.relationship.nickName ?: deliveryBoy.fullName,
                        deliveryBoy.mobileNumber
                    )
            } else {
                itemView.ivDeliveryBoyImage.setVisible()
                itemView.tvContactInitials.setGone()
                Glide.with(itemView)
                    .load(deliveryBoy.avatar)
                    .error(R.drawable.ic_default_user)
                    .placeholder(R.drawable.ic_default_user)
                    .into(itemView.ivDeliveryBoyImage)
            }
            // Any exception from the call handler is caught and dropped, so a failure there leaves
            // the row unchanged.
            itemView.bCall.setOnClickListener {
                try {
                    onDeliveryPersonClickedListener?.onCallDeliveryPersonClicked(deliveryBoy.mobileNumber)
                } catch (e: Exception) {

                }
            }

            itemView.ivMenu.setOnClickListener {
                onDeliveryPersonClickedListener?.onMenuClicked(deliveryBoy)
            }
            // The button can be clicked even when it is dimmed, so the status and remindActive are
            // checked again before the listener is called.
            itemView.bRemind.setOnClickListener {
                if (deliveryBoy.relationship.status == "pending" && deliveryBoy.relationship.remindActive) onDeliveryPersonClickedListener?.onRemindClicked(
                    deliveryBoy
                )

            }
            itemView.llWhatsapp.setOnClickListener {
                onDeliveryPersonClickedListener?.onWhatsappDeliveryPersonClicked(deliveryBoy.mobileNumber)
            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.row_delivery_person,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    /**
     * To set the new dataset.
     *
     * @param data Data set.
     */
    fun setDataSet(data: ArrayList<ConnectedDeliveryBoy>) {
        // The given list is kept by reference, not copied, and every row is then redrawn.
        mDataSet = data
        notifyDataSetChanged()
    }

}
