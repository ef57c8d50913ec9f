/*
 * Builds a new PreviousProductDataSource, backed by the same SellerRepository, each time the
 * paging library calls create.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bridevik.partnerapp.data.model.Product
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class PreviousProductDSFactory(val sellerRepository: SellerRepository) :
    DataSource.Factory<Int, Product>() {

    val mutableLiveData: MutableLiveData<PreviousProductDataSource> =
        MutableLiveData<PreviousProductDataSource>()

    override fun create(): DataSource<Int, Product> {
        val dataSource =
            PreviousProductDataSource(sellerRepository)
        // Each new instance is published so that observers can reach the data source that is
        // current after an invalidation replaces the old one.
        mutableLiveData.postValue(dataSource)
        return dataSource
    }
}
