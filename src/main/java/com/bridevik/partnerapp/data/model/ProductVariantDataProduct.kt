/*
 * Carries one product variant's catalog data, including prices, measurements, categories and tags,
 * in a Java-serializable data class.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class ProductVariantDataProduct(
    var _id: String,
    var alwaysAvailable: Boolean,
    var active: Boolean,
    var barcode: String?,
    var fastMovingItem: Boolean,
    var hsnCode: String,
    var imageUrl: String,
    var images: List<Any>,
    var listedPrice: Double?,
    var measurements: MeasurementsProduct,
    var mrp: Double?,
    var name: String,
    var parentProductId: String,
    var priorityIndex: Int,
    var skuId: Int,
    var skuMeasurementId: Int,
    var slug: String,
    var categories: ArrayList<Categories>,
    var tags: List<String>
) : Serializable {
    /**
     * Declared in the body, so it starts false and is left out of equals, hashCode, toString and
     * copy; two variants differing only here compare equal.
     */
    var defaultSelection: Boolean = false
}
