/*
 * Builds a new BrandDataSource each time the paging library calls create, all sharing one
 * SellerRepository.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bridevik.partnerapp.data.network.response.BrandOrderMapping
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class BrandDSFactory(val sellerRepository: SellerRepository): DataSource.Factory<Int, BrandOrderMapping>() {


    val mutableLiveData= MutableLiveData<BrandDataSource>()
  
    override fun create(): DataSource<Int, BrandOrderMapping> {

        val brandDataSource= BrandDataSource(sellerRepository)

        // postValue is asynchronous, so observers see the new source only after the main thread
        // runs the post, not at the moment create returns it.
        mutableLiveData.postValue(brandDataSource)

        return brandDataSource        
    }
}
