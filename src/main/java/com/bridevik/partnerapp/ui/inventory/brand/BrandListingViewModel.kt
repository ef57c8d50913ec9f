/*
 * Gives the brand listing screen a paged stream of brand-order mappings plus loading, message and
 * emptiness signals. A BrandDSFactory built from the repository feeds LivePagedListBuilder. Each
 * time the factory publishes a new BrandDataSource through its mutableLiveData, the switchMap
 * streams move to that source's own LiveData, so they follow reloads. Pages hold ten items, the
 * first load asks for five, and placeholders are enabled, so unloaded rows arrive as nulls.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bridevik.partnerapp.data.datasource.BrandDSFactory
import com.bridevik.partnerapp.data.datasource.BrandDataSource
import com.bridevik.partnerapp.data.network.response.BrandOrderMapping
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class BrandListingViewModel(val sellerRepository: SellerRepository) : ViewModel() {
    private val mutableMessages: MutableLiveData<String> = MutableLiveData()
    val statusMessages: LiveData<String> get() = mutableMessages
    var pagedListLiveData: LiveData<PagedList<BrandOrderMapping>>
    var dataSourceMutableLiveData: MutableLiveData<BrandDataSource>?
    val messages: LiveData<String>
    val initialLoading: LiveData<Boolean>
    val isDataEmpty: LiveData<Boolean>

    init {
        val brandDSFactory = BrandDSFactory(sellerRepository)
        dataSourceMutableLiveData = brandDSFactory.mutableLiveData
        // switchMap stops listening to the previous source when a new one is published, so an
        // invalidated source's loading flag is not delivered any more.
        initialLoading = Transformations.switchMap(brandDSFactory.mutableLiveData) { dataSource -> dataSource.getInitialLoading() }
        messages = Transformations.switchMap(brandDSFactory.mutableLiveData) { dataSource -> dataSource.getMessages() }
        isDataEmpty = Transformations.switchMap(brandDSFactory.mutableLiveData) { dataSource -> dataSource.isDataEmpty() }
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setEnablePlaceholders(true)
            .setPageSize(10)
            .build()
        pagedListLiveData = LivePagedListBuilder<Int, BrandOrderMapping>(brandDSFactory, config).build()
    }

    val brandList: LiveData<PagedList<BrandOrderMapping>> get() = pagedListLiveData

}
