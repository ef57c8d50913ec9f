/*
 * Mutable, Serializable set of store fields in which nearly every property starts as null, so a
 * new instance begins empty and is filled by assignment.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable
import java.util.ArrayList

class StoreRequestModel :Serializable{
    var FCMIds: FCMIds? = null
    var address: Address? = null
    var alternateNumber: ArrayList<String>? = null
    var androidDevicesUsed: ArrayList<String>? = null
    var closeTime: String? = null
    var contactPersonName: String? = null
    var discountQuote: String? = null
    var fruitsVegetables: Boolean? = null
    /**
     * This is the only non-null property, and it starts as false rather than null.
     */
    var googleSearched: Boolean = false
    var homeDelivery: HomeDelivery? = null
    var logo: String? = null
    var name: String? = null
    var onBoarded: Boolean? = null
    var openDays: ArrayList<Int>? = null
    var openTime: String? = null
    /**
     * Typed as Void?, so the only value it can ever hold is null.
     */
    var parentStoreId: Void?=null
    var payoutMethods: PaymentMethods?= null
    var pickup: Pickup? = null
    var searchable: Boolean? = null
    var storeImages: List<StoreImage>? = null
}
