/*
 * Joins size and unit with a space, e.g. "500 g".
 */
package com.bridevik.partnerapp.data.model

data class Measurements(var unit: String,
                        val size: String)
{
    fun getMeasurementString():String{
        return size+" "+unit
    }
}
