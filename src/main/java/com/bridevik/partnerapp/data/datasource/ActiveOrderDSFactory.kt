/*
 * Supplies the paging library with a new ActiveOrderDataSource on every create call, all sharing
 * one SellerRepository, and posts each new source to mutableLiveData so observers can reach the
 * current one.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class ActiveOrderDSFactory(val sellerRepository: SellerRepository): DataSource.Factory<Int, Order>() {


    val mutableLiveData= MutableLiveData<ActiveOrderDataSource>()

    override fun create(): DataSource<Int, Order> {

        val activeOrderDataSource= ActiveOrderDataSource(sellerRepository)

        mutableLiveData.postValue(activeOrderDataSource)

        return activeOrderDataSource        
    }
}
