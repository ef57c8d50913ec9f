/*
 * A Serializable category node whose nullable children list nests further categories.
 */
package com.bridevik.partnerapp.data.network.response

import java.io.Serializable

data class Category(
    val _id: String,
    val name: String,
    val slug: String,
    val mysqlId: String,
    val originalCategoryId: String,
    val colorCode: String,
    val image: String,
    val description: String,
    val children: ArrayList<Category>?
) : Serializable {
    /**
     * Outside the constructor, so equals, hashCode and copy ignore it.
     */
    var missingBarcode: Boolean = false

}
