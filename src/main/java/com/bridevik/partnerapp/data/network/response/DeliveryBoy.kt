/*
 * Serializable record of a person's charge, mode, contact details, location and address list, with
 * display strings derived from the charge and the first address.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Location
import java.io.Serializable

data class DeliveryBoy(val _id: String, val fullName: String, val deliveryCharge: Double, val deliveryMode: String,
                       val avatar:String, val mobileNumber:String, val currentLocation : Location, val address : ArrayList<DeliveryBoyAddress>) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; starts false.
     */
    var checked = false

    val deliveryChargeText: String
        get() = if (deliveryCharge == 0.0) {
            "N/A"
        } else "₹" + deliveryCharge

    val address_2:String
        get() = if (address.size > 0){
            // Joins line1 and line2 of the first entry with no separator; an empty list gives an
            // empty string.
            address.get(0).line1 + address.get(0).line2
        }
        else{
            ""
        }
}
