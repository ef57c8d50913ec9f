/*
 * Wraps a product variant's Measurements in a mutable data class.
 */
package com.bridevik.partnerapp.data.model

data class ProductVariantData(
    var measurements: Measurements
)
