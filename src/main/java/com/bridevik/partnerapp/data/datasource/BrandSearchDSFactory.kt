package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bridevik.partnerapp.data.network.response.BinBillBrand
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class BrandSearchDSFactory(val sellerRepository: SellerRepository): DataSource.Factory<Int, BinBillBrand>() {


    val mutableLiveData= MutableLiveData<BrandSearchDataSource>()

    override fun create(): DataSource<Int, BinBillBrand> {

        val brandSearchDataSource= BrandSearchDataSource(sellerRepository)

        // Each invalidation builds a new source, and observers of mutableLiveData follow the
        // latest one to reach its state.
        mutableLiveData.postValue(brandSearchDataSource)

        return brandSearchDataSource
    }
}
