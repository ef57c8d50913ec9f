/*
 * Process-wide holder for one Brand, replaced each time setObject runs.
 */
package com.bridevik.partnerapp.data.datasource

import com.bridevik.partnerapp.data.network.response.Brand

object StoreBrand{

    var storeBrandObject: Brand? = null

    fun setObject(data: Brand){
        storeBrandObject = data
    }

}
