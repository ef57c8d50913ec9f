/*
 * Holds one field, a list of Brand values named categorizedByBrand.
 */
package com.bridevik.partnerapp.data.network.response

data class CategorizedByBrand(
    val categorizedByBrand: ArrayList<Brand>
) {
}
