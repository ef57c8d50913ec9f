/*
 * Builds a live paged list from a PreviousProductDSFactory over the seller repository. It exposes
 * loading, empty and message streams taken from whichever data source the factory currently holds.
 * Changing the sort mode stores the value on the repository and invalidates the current source so
 * that paging rebuilds the list.
 */
package com.bridevik.partnerapp.ui.dashboard.previous

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bridevik.partnerapp.data.datasource.PreviousProductDSFactory
import com.bridevik.partnerapp.data.datasource.PreviousProductDataSource
import com.bridevik.partnerapp.data.model.Product
import com.bridevik.partnerapp.data.repositaries.SellerRepository

class PreviousProductViewModel (val sellerRepository: SellerRepository) :ViewModel() {
    var pagedListLiveData: LiveData<PagedList<Product>>
    val isDataEmpty: LiveData<Boolean>
    val initialLoading: LiveData<Boolean>
    val messages: LiveData<String>
    var dataSourceMutableLiveData:MutableLiveData<PreviousProductDataSource>?

    init {

        val previousProductDSFactory = PreviousProductDSFactory(sellerRepository)
        dataSourceMutableLiveData = previousProductDSFactory.mutableLiveData
        // switchMap re-points these three streams each time the factory publishes a new data
        // source, so observers follow the current source after an invalidation.
        initialLoading = Transformations.switchMap( previousProductDSFactory.mutableLiveData) { it.initialLoading }
        messages = Transformations.switchMap( previousProductDSFactory.mutableLiveData) { it.messages }
        isDataEmpty = Transformations.switchMap( previousProductDSFactory.mutableLiveData) { it.isDataEmpty() }

        // Placeholders are enabled, so unloaded positions can show up as null items; the first
        // load asks for 5 items and later pages for 10.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setEnablePlaceholders(true)
            .setPageSize(10).build()

        pagedListLiveData = LivePagedListBuilder(previousProductDSFactory, config).build()
    }

    val productList: LiveData<PagedList<Product>>
        get() = pagedListLiveData


    fun changeSortMode(sortMode:String){
        sellerRepository.sortModePreviousProduct = sortMode
        // The repository is updated before invalidation, so the new value is already set when
        // paging asks the factory for a replacement source; the ?. calls do nothing if no source
        // exists yet.
        dataSourceMutableLiveData?.value?.invalidate()
    }
}
