/*
 * Holds a success flag and an Error alongside a list of Product entries.
 */
package com.bridevik.partnerapp.data.network.response

import com.bridevik.partnerapp.data.model.Product

import java.util.ArrayList

data class ProductsResponse(
        val success : Boolean,
        val errors: Error,
        val data: ArrayList<Product>
)
