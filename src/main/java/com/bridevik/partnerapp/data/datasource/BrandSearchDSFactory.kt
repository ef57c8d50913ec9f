package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bridevik.partnerapp.data.network.response.BinBillBrand
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class BrandSearchDSFactory(val sellerRepository: SellerRepository): DataSource.Factory<Int, BinBillBrand>() {


    val mutableLiveData= MutableLiveData<BrandSearchDataSource>()

    /**
     * The source made last. mutableLiveData holds it only once the main thread has run the post,
     * so reloads invalidate this one.
     */
    @Volatile
    var latest: BrandSearchDataSource? = null

    override fun create(): DataSource<Int, BinBillBrand> {

        val brandSearchDataSource= BrandSearchDataSource(sellerRepository)
        latest = brandSearchDataSource

        // Each invalidation builds a new source, and observers of mutableLiveData follow the
        // latest one to reach its state.
        mutableLiveData.postValue(brandSearchDataSource)

        return brandSearchDataSource
    }
}
