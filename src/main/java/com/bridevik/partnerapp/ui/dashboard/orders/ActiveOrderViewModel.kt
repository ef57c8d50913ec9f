/*
 * Builds the paged list of active orders and exposes the current data source's loading flag, error
 * messages and empty state. Each of those three is a switchMap over the factory's mutableLiveData,
 * so whenever that holds a new data source, they follow the new source's streams.
 */
package com.bridevik.partnerapp.ui.dashboard.orders

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bridevik.partnerapp.data.datasource.ActiveOrderDSFactory
import com.bridevik.partnerapp.data.datasource.ActiveOrderDataSource
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import java.util.concurrent.Executors

class ActiveOrderViewModel(
    private val sellerRepository: SellerRepository
) : ViewModel() {

    lateinit var pagedListLiveData : LiveData<PagedList<Order>>
    /**
     * Exposed so the fragment can invalidate the current data source on refresh.
     */
    var dataSourceMutableLiveData : MutableLiveData<ActiveOrderDataSource>?


    //Loading
    val initialLoading : LiveData<Boolean>
    //Error Messages
    val messages: LiveData<String>
    //Empty List
    val isDataEmpty: LiveData<Boolean>

    init {
        val activeOrderDSFactory = ActiveOrderDSFactory(sellerRepository)
        dataSourceMutableLiveData = activeOrderDSFactory.mutableLiveData

        Executors.newFixedThreadPool(5)
        // A switchMap result only emits while it has an active observer.
        initialLoading = Transformations.switchMap(activeOrderDSFactory.mutableLiveData) {
            it.initialLoading
        }

        messages = Transformations.switchMap(activeOrderDSFactory.mutableLiveData) {
            it.messages
        }

        isDataEmpty = Transformations.switchMap(activeOrderDSFactory.mutableLiveData) {
            it.isDataEmpty()
        }

        // The first load asks for 5 items and later loads for 10. With placeholders enabled, the
        // list can hold null slots for items not yet loaded.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setEnablePlaceholders(true)
            .setPageSize(10).build()
        // The built LiveData asks the factory for a data source when first observed, and again
        // after each invalidate.
        pagedListLiveData = LivePagedListBuilder(activeOrderDSFactory, config).build()
    }

    fun getActiveOrderList() : LiveData<PagedList<Order>> {
        return pagedListLiveData
    }
}
