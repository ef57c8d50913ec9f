/*
 * Holds paged brand search results plus loading, empty and message states. BrandSearchDSFactory
 * supplies data sources and publishes each one in its mutableLiveData. LivePagedListBuilder turns
 * the factory into brandList, and the state LiveDatas follow the newest source.
 */
package com.bridevik.partnerapp.ui.inventory.brand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bridevik.partnerapp.data.datasource.BrandSearchDSFactory
import com.bridevik.partnerapp.data.datasource.BrandSearchDataSource
import com.bridevik.partnerapp.data.network.response.BinBillBrand
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class BrandSearchListingViewModel(val sellerRepository: SellerRepository) : ViewModel() {

    private val statusMessage = MutableLiveData<String>()

    val statusMessages: LiveData<String>
        get() = statusMessage

    val messages: LiveData<String>

    var dataSourceMutableLiveData: MutableLiveData<BrandSearchDataSource>?


    val initialLoading: LiveData<Boolean>


    val isDataEmpty: LiveData<Boolean>


    var pagedListLiveData: LiveData<PagedList<BinBillBrand>>

    val brandList: LiveData<PagedList<BinBillBrand>>
        get() = pagedListLiveData

    private val brandDSFactory = BrandSearchDSFactory(sellerRepository)

    init {
        dataSourceMutableLiveData = brandDSFactory.mutableLiveData

        // switchMap drops the old source's LiveData whenever a new source is published, so after a
        // reload these values come only from the current source.
        initialLoading = Transformations.switchMap(
            brandDSFactory.mutableLiveData
        ) { it.initialLoading }

        messages = Transformations.switchMap(
            brandDSFactory.mutableLiveData
        ) { it.messages }

        isDataEmpty = Transformations.switchMap(
            brandDSFactory.mutableLiveData
        ) { it.isDataEmpty }

        // The first load asks for about 5 items as a hint, and each later page asks for 10;
        // placeholders let rows that are not loaded yet be counted as null items.
        val config: PagedList.Config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setEnablePlaceholders(true)
            .setPageSize(10)
            .build()


        pagedListLiveData = LivePagedListBuilder(brandDSFactory, config).build()
    }

    /**
     * Reloads the results with the repository's current search text. A source not made yet reads it
     * when it loads.
     */
    fun reload() {
        // Invalidating the source makes LivePagedListBuilder ask the factory for a new one; when
        // there is no source yet, nothing happens.
        brandDSFactory.latest?.invalidate()
    }
}
