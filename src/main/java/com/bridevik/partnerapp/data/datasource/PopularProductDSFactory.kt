/*
 * Creates a fresh PopularProductDataSource whenever paging requests one and publishes it in
 * mutableLiveData, so observers can reach the current instance.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bridevik.partnerapp.data.model.Product
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class PopularProductDSFactory(val sellerRepository: SellerRepository) : DataSource.Factory<Int, Product>()
{

    val mutableLiveData = MutableLiveData<PopularProductDataSource>()

    override fun create(): DataSource<Int, Product> {

        val popularProductDataSource =
            PopularProductDataSource(sellerRepository)
        // postValue works off the main thread; observers receive the new instance after dispatch.
        mutableLiveData.postValue(popularProductDataSource)
        return popularProductDataSource

    }

}
