/*
 * Data class wrapping a single DeliveryOrder under the deliveryOrder property.
 */
package com.bridevik.partnerapp.data.network.response

data class DeliveryData(val deliveryOrder: DeliveryOrder)
