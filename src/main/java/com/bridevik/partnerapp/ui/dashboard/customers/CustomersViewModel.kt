/*
 * Backs the customers dashboard: it pages customer records through a data source factory and
 * fetches three summary counts from SellerRepository. The factory's mutableLiveData holds the
 * current CustomerDataSource, and the loading, message and empty-state streams are switchMapped
 * from it so they follow whichever source is active. Counts run inside Coroutines.io and reach
 * observers through postValue. Only the total count is requested at construction; the connected
 * and pending counts are fetched only when their methods are called. Any caught failure posts
 * nothing, so observers keep the last count they had.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.JsonObject
import com.bridevik.partnerapp.data.datasource.CustomerDSFactory
import com.bridevik.partnerapp.data.datasource.CustomerDataSource
import com.bridevik.partnerapp.data.model.Customer
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException
import java.net.UnknownHostException

class CustomersViewModel(val sellerRepository: SellerRepository) : ViewModel() {
    /**
     * Each count is held as text, and the mutable holders stay private. Callers observe them
     * through the LiveData-returning accessors below.
     */
    private var connectedCustomerCount: MutableLiveData<String> = MutableLiveData()
    private var allCustomerCount: MutableLiveData<String> = MutableLiveData()
    private var pendingCustomerCount: MutableLiveData<String> = MutableLiveData()
    var dataSourceMutableLiveData: MutableLiveData<CustomerDataSource>?
    val messages: LiveData<String>
    val initialLoading: LiveData<Boolean>
    val isDataEmpty: LiveData<Boolean>
    lateinit var pagedListLiveData: LiveData<PagedList<Customer>>

    init {
        val itemDataSourceFactory = CustomerDSFactory(sellerRepository)
        dataSourceMutableLiveData = itemDataSourceFactory.mutableLiveData
        // When the factory publishes a new source, switchMap drops the old source's
        // initialLoading, so observers only follow the current one.
        initialLoading = Transformations.switchMap(
            itemDataSourceFactory.mutableLiveData,
            CustomerDataSource::initialLoading
        )
        messages = Transformations.switchMap(
            itemDataSourceFactory.mutableLiveData,
            CustomerDataSource::getMessages
        )
        isDataEmpty = Transformations.switchMap(
            itemDataSourceFactory.mutableLiveData
        ) { itemDataSource -> itemDataSource.isDataEmpty }

        // Pages hold 10 customers each. With placeholders off, the PagedList contains only loaded
        // customers, never null slots for rows not yet loaded.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(10)
            .build()

        pagedListLiveData = LivePagedListBuilder<Int, Customer>(itemDataSourceFactory, config)
            .build()

        // Only the total is loaded at construction; connected and pending counts stay empty until
        // their getters run.
        getAllCustomerCount()
    }

    fun allCustomerCount(): LiveData<String> {
        return allCustomerCount
    }

    fun connectedCustomerCount(): LiveData<String> {
        return connectedCustomerCount
    }

    fun pendingCustomerCount(): LiveData<String> {
        return pendingCustomerCount
    }

    fun getCustomerData(): LiveData<PagedList<Customer>> {
        return pagedListLiveData
    }

    fun getAllCustomerCount() {
        Coroutines.io {
            try {
                // The count is the size of the returned list, so 37 customers posts "37". A
                // response with success false posts nothing.
                val response = sellerRepository.getCustomersList(
                    null,
                    0,
                    -1
                )
                if (response.success) {
                    allCustomerCount.postValue(response.data.size.toString())
                }
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }

    fun getConnectedCustomerCount() {
        Coroutines.io {
            // This builds {"stores.relationship.status": {"$eq": "connected"}}. The backslash
            // stops Kotlin from reading $eq as a string template.
            var filter = JsonObject()
            val status = JsonObject()
            status.addProperty("\$eq", "connected")
            filter.add("stores.relationship.status", status)
            try {
                val response = sellerRepository.getCustomersList(
                    filter,
                    0,
                    -1
                )
                if (response.success) {
                    connectedCustomerCount.postValue(response.data.size.toString())
                }
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }

    fun getPendingCustomerCount() {
        Coroutines.io {
            var filter = JsonObject()
            val status = JsonObject()
            status.addProperty("\$eq", "pending")
            filter.add("stores.relationship.status", status)
            try {
                // The returned value is not used. The pending count is posted only when a
                // NoResponseBodyException is thrown, and its message becomes the count text.
                sellerRepository.getCustomerCount(
                    filter
                )
            } catch (e: NoResponseBodyException) {
                pendingCustomerCount.postValue(e.message)
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }
}
