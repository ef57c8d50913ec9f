/*
 * Same success and errors fields as InventoryProductResponse, but data holds a list of
 * InventoryProduct.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.InventoryProduct
import java.util.ArrayList

data class InventoryProductsResponse(
    val success: Boolean,
    val errors: Error,
    val data: ArrayList<InventoryProduct>
)
