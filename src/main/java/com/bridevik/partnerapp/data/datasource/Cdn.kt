/*
 * Holds one process-wide CdnObject, which stays null until setCdnDetails stores it.
 */
package com.bridevik.partnerapp.data.datasource

import com.bridevik.partnerapp.data.network.response.CdnObject

object Cdn {
    var cdnObject: CdnObject? = null

    fun setCdnDetails(data: CdnObject) {
        cdnObject = data
    }
}
