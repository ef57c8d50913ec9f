/*
 * Creates a new CustomerDataSource on every call to create() and posts it to mutableLiveData, so
 * observers can always reach the source currently in use, for example to watch its state.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bridevik.partnerapp.data.model.Customer
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class CustomerDSFactory(val sellerRepository: SellerRepository) :
    DataSource.Factory<Int, Customer>() {
    val mutableLiveData = MutableLiveData<CustomerDataSource>()
    override fun create(): DataSource<Int, Customer> {
        val customerDataSource = CustomerDataSource(sellerRepository).apply {
            mutableLiveData.postValue(this)
        }
        return customerDataSource
    }

}
