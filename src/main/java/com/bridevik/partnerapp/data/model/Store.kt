/*
 * Holds one store's profile as a Serializable data class: contact details, opening hours and days,
 * delivery and pickup options, payout methods, images and user feedback keyed by string.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

/**
 * Java serialization of a Store fails at runtime unless every nested object it holds is
 * Serializable as well.
 */
data class Store(
    var onBoarded: Boolean,
    var mobileNumber: String,
    var address: Address?,
    var closeTime: String,
    var contactPersonName: String,
    var googleSearched: Boolean,
    var homeDelivery: HomeDelivery?,
    var logo: String,
    var name: String,
    var searchable: Boolean,
    var openDays: ArrayList<Int>,
    var payoutMethods: PaymentMethods,
    var openTime: String,
    var pickup: Pickup,
    var storeImages: List<StoreImage>,
    var alternateNumber: ArrayList<String>,
    var fruitsVegetables : Boolean,
    var discountQuote: String,
    val razorPayX: RazorPayX,
    var userFeedback: HashMap<String,FeedBack>?
):Serializable
