/*
 * Holds one order's details and formats its status color and rupee amounts for display. Prices are
 * kept as strings, and an empty string stands for zero or no value.
 */
package com.bridevik.partnerapp.data.model

data class Order(
        var _id: String,
        var address: AddressUser,
        var cartSnapshot: CartSnapshot,
        var createdAt: String,
        var itemCount: Int,
        var specialInstruction: ArrayList<String>,
        var customInstruction: String,
        var status: String,
        var statusSlug: String?,
        var statusColorCode: String,
        var statusUpdateHistory: List<Any>,
        var updatedAt: String,
        var mrp: String,
        var finalPrice: String,
        var deliveryCharge: String,
        var user: Customer

)
{
    /**
     * Prefixes "#", so a code like FF0000 becomes "#FF0000".
     */
    fun getColorEncoded(): String {
        return "#"+statusColorCode
    }

    /**
     * An empty charge shows as "₹0" with no plus sign.
     */
    fun getDeliveryChargeString(): String {
        if (deliveryCharge.isEmpty())
            return "₹0"
        return "+₹"+deliveryCharge
    }
    fun getMrpRupee(): String {
        if (mrp.isEmpty())
            return ""
        return "₹"+mrp
    }

    fun getFinalMrpRupee(): String {
        if (finalPrice.isEmpty())
            return ""
        return "+₹"+finalPrice
    }
    // Empty when a price can't be parsed
    fun getTotalPayableAmountRupee(): String {
        try {
            val price=if (finalPrice.isEmpty())0.0 else finalPrice.toDouble()
            val deliveryCharge=if (deliveryCharge.isEmpty())0.0 else deliveryCharge.toDouble()
            // With finalPrice "100" and deliveryCharge "20" the result is "₹120.0", because the
            // sum is formatted as a Double.
            return "₹"+(price+deliveryCharge).toString()
        }catch (e:Exception){}
        return ""
    }

}
