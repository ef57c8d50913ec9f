/*
 * Serializable wrapper around the list of UPI payment entries.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class PaymentMethods(var upi: ArrayList<UPI>)
    :Serializable
