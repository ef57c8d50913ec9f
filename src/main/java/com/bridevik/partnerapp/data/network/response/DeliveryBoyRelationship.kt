/*
 * Serializable status record where only nickName may be null; the other three fields are non-null.
 */
package com.bridevik.partnerapp.data.network.response

import java.io.Serializable

data class DeliveryBoyRelationship (val status:String, val createdAt:String,val remindActive:Boolean, val nickName : String?) : Serializable
