/*
 * Serializable pair of address text lines and a Location, which must also be Serializable for Java
 * serialization to succeed.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Location
import java.io.Serializable

data class DeliveryBoyAddress (val line1 : String,val line2 : String,val location: Location) : Serializable
