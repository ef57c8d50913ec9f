/*
 * Turns PopularProductDSFactory into a LiveData of paged products, plus loading, empty and message
 * state for the list screen. factory.mutableLiveData holds the current data source. Each switchMap
 * re-subscribes its stream to whatever source that LiveData holds, so observers keep following the
 * state when the source is replaced, without observing again.
 */
package com.bridevik.partnerapp.ui.dashboard.popular

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bridevik.partnerapp.data.datasource.PopularProductDSFactory
import com.bridevik.partnerapp.data.datasource.PopularProductDataSource
import com.bridevik.partnerapp.data.model.Product
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class PopularProductViewModel(val sellerRepository: SellerRepository) : ViewModel()
{
    var pagedListLiveData : LiveData<PagedList<Product>>
    /**
     * Refers to the same LiveData as the factory, giving access to the current data source.
     */
    var dataSourceMutableLiveData : MutableLiveData<PopularProductDataSource>
    val initialLoading :LiveData<Boolean>
    val messages :LiveData<String>
    val isDataEmpty :LiveData<Boolean>
    init
    {
        // The first load asks for about 5 items and later pages for 10 each. With placeholders
        // enabled, positions not yet loaded can come back as null items, which the adapter's bind
        // skips.
        val config : PagedList.Config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setEnablePlaceholders(true)
            .setPageSize(10).build()
        val factory = PopularProductDSFactory(sellerRepository)
        dataSourceMutableLiveData = factory.mutableLiveData

        // Follow the state of whichever data source the factory currently holds
        initialLoading = Transformations.switchMap<PopularProductDataSource, Boolean>(factory.mutableLiveData,
            { it.initialLoading }
        )
        messages = Transformations.switchMap<PopularProductDataSource, String>(factory.mutableLiveData,
            { it.getMessages() }
        )
        isDataEmpty = Transformations.switchMap<PopularProductDataSource, Boolean>(factory.mutableLiveData,
            { it.isDataEmpty }
        )

        // LivePagedListBuilder asks the factory for a data source when the LiveData becomes
        // active, and again each time the current source is invalidated.
        pagedListLiveData = LivePagedListBuilder(factory, config).build()
    }
    /**
     * Returns the same LiveData instance on every call, so repeated observers share one paged
     * list.
     */
    fun getProductList():LiveData<PagedList<Product>> {
        return pagedListLiveData
    }

}
