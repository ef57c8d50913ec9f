/*
 * Serializable size and unit pair, formatted as size, a space, then unit.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class MeasurementsProduct(var size: String,
                        var unit: String) :Serializable
{
    fun getMeasurementString():String{
        return size+" "+unit
    }
}
