/*
 * Shows a selectable list of delivery people in a RecyclerView. Each row has an avatar, details,
 * the distance from the seller, and call, WhatsApp and photo actions that go to an optional
 * NearbyPersonListener. Selection lives in each DeliveryBoy's checked flag, so selectAll,
 * getSelectedDeliveryBoys and isAllSelected read and write the same list that binding shows.
 * Callers set sellerLocation and the data set before rows bind. A checkbox tap updates its item
 * and reports whether every item is now checked.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Location
import com.bridevik.partnerapp.data.network.response.DeliveryBoy

import kotlin.math.roundToInt

class NearbyPersonListAdapter : RecyclerView.Adapter<NearbyPersonListAdapter.ViewHolder>(){

    var listener: NearbyPersonListener? = null
    /**
     * setDataSet stores the caller's list by reference, so checked flags change on the caller's
     * own objects.
     */
    var mDataSet = ArrayList<DeliveryBoy>()
    var sellerLocation:Location? = null

    fun setDataSet(dataSet: ArrayList<DeliveryBoy>){
        mDataSet = dataSet
        notifyDataSetChanged()
    }

    /**
     * Sets every item's checked flag and then rebinds all rows; the listener is only told about
     * changes that come from row taps.
     */
    fun selectAll(selected: Boolean) {
        mDataSet.map {
            it.checked  = selected
        }
        notifyDataSetChanged()
    }
    fun getSelectedDeliveryBoys() = mDataSet.filter {
        it.checked
    } as ArrayList<DeliveryBoy>

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        fun bind(deliveryBoy: DeliveryBoy){
            Glide.with(itemView).load(deliveryBoy.avatar).into(itemView.findViewById<RoundedImageView>(R.id.ivDeliveryBoyImage))
            itemView.findViewById<TextView>(R.id.tvName).text = deliveryBoy.fullName
            itemView.findViewById<TextView>(R.id.tvStatus).text = deliveryBoy.fullName
            itemView.findViewById<TextView>(R.id.tvAddress).text = deliveryBoy.address_2
            itemView.findViewById<TextView>(R.id.tvMinCharge).text = "Minimum Delivery Charges : ${deliveryBoy.deliveryChargeText}"
            itemView.findViewById<TextView>(R.id.tvDeliveryMode).text = "Delivery Mode : ${deliveryBoy.deliveryMode}"
            // sellerLocation must be set before any row binds, or the !! throws a
            // NullPointerException.
            itemView.findViewById<TextView>(R.id.tvDistance).text = "${getDistanceDifference(deliveryBoy.currentLocation,sellerLocation!!)} from your location"
            itemView.findViewById<LinearLayout>(R.id.llCall).setOnClickListener {
                listener?.onCallClicked(deliveryBoy.mobileNumber)
            }
            itemView.findViewById<LinearLayout>(R.id.llWhatsapp).setOnClickListener {
                listener?.onWhatsappClicked(deliveryBoy.mobileNumber)
            }
            itemView.findViewById<CheckBox>(R.id.cbDeliveryPerson).isChecked = deliveryBoy.checked
            itemView.findViewById<CheckBox>(R.id.cbDeliveryPerson).setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed){
                    deliveryBoy.checked = isChecked
                    listener?.isAllSelected(isAllSelected())
                }
            }
            itemView.findViewById<RoundedImageView>(R.id.ivDeliveryBoyImage).setOnClickListener {
                listener?.onProfilePicClicked(deliveryBoy.avatar)
            }
        }
    }

    /**
     * Computes the great-circle distance by the spherical law of cosines, treating coordinates[1]
     * as latitude and [0] as longitude. A result under 1 km prints as whole metres, e.g. 0.4567
     * becomes "457m"; otherwise it prints two decimals, e.g. 3.456 becomes "3.46Km".
     */
    private fun getDistanceDifference(
        deliveryBoyLocation: Location,
        sellerLocation: Location
    ): String {
        val location1Coordinates = deliveryBoyLocation.coordinates
        val location2Coordinates = sellerLocation.coordinates
        // Identical points return early, since rounding can push the cosine just above 1, where
        // acos gives NaN.
        if (location1Coordinates[1] == location2Coordinates[1]
            && location1Coordinates[0] == location2Coordinates[0]
        ) {
            return "0Km"
        } else {
            val theta: Double = location1Coordinates[0] - location2Coordinates[0]
            var dist = Math.sin(Math.toRadians(location1Coordinates[1]))*Math.sin(Math.toRadians(location2Coordinates[1])) + Math.cos(Math.toRadians(location1Coordinates[1]))* Math.cos(Math.toRadians(location2Coordinates[1]))* Math.cos(Math.toRadians(theta))
            dist = Math.acos(dist)
            dist = Math.toDegrees(dist)
            dist = dist * 69.09 //convert degrees to miles
            dist *= 1.609344 //convert miles to km
            return if (dist < 1) "${(dist * 1000).roundToInt()}m" else "${String.format("%.2f",dist)}Km"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_select_delivery_person, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mDataSet.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mDataSet[position])
    }

    /**
     * Returns true for an empty list, since no unchecked item exists.
     */
    fun isAllSelected() = mDataSet.filter{
        !it.checked
    }.isEmpty()
}
