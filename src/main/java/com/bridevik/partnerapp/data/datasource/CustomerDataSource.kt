/*
 * Feeds a paged customer list from SellerRepository, ten customers per request, optionally
 * narrowed by the repository's selected customer filter. loadInitial fetches the first page and
 * reports progress and emptiness through LiveData. loadAfter then fetches each later page using
 * item offsets as keys. Failures from either load end up in errorMessage, which observers read
 * through getMessages().
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.google.gson.JsonObject
import com.bridevik.partnerapp.data.model.Customer
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class CustomerDataSource(private val sellerRepository: SellerRepository) :
    PageKeyedDataSource<Int, Customer>() {

    /**
     * Offset for the first request; the page keys are item offsets, not page numbers.
     */
    private var FIRST_PAGE = 0
    /**
     * Number of customers per request and the step between keys, e.g. keys 0, 10, 20.
     */
    val PAGE_SIZE = 10
    /**
     * True while the first page is being fetched; it is set back to false on success and in each
     * catch block.
     */
    var initialLoading = MutableLiveData<Boolean>()
        private set
    private var errorMessage = MutableLiveData<String>()
    /**
     * Set only by loadInitial: true when the first page returned no customers.
     */
    var isDataEmpty = MutableLiveData<Boolean>()
        private set

    fun getMessages(): MutableLiveData<String> {
        return errorMessage
    }

    override fun loadInitial(
        params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, Customer>) {

        initialLoading.postValue(true)

        Coroutines.io {
            try {

                var query:JsonObject? =null

                // With no selected filter the query stays null; otherwise it becomes
                // {"stores.relationship.status": {"$eq": filter}}.
                if(sellerRepository.selectedCustomerFilter!=null){
                    query=JsonObject()
                    var condition = JsonObject()
                    condition.addProperty("\$eq", sellerRepository.selectedCustomerFilter)

                    query.add("stores.relationship.status",condition)
                }
                val customerList =
                    sellerRepository.getCustomersList(query,FIRST_PAGE,PAGE_SIZE)

                initialLoading.postValue(false)
                // When success is false, neither a result nor a message is posted.
                if (customerList.success) {

                    if(customerList.data.isEmpty())
                    {
                        isDataEmpty.postValue(true)
                    }else{
                        isDataEmpty.postValue(false)
                    }
                    // The previous key is null because no earlier page is ever loaded; the next
                    // key PAGE_SIZE (10) makes loadAfter start at offset 10.
                    callback.onResult(customerList.data, null, PAGE_SIZE)
                }

            } catch (apiException: ApiException) {
                // Clearing the flag here stops observers from treating the initial load as still
                // running after a failure.
                initialLoading.postValue(false)
                errorMessage.postValue(apiException.message)
            } catch (noInternetException: NoInternetException) {
                initialLoading.postValue(false)
                errorMessage.postValue(noInternetException.message)
            }catch (e: UnknownHostException) {
                initialLoading.postValue(false)
                errorMessage.postValue(e.message)
            }
        }

    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Customer>) {
        Coroutines.io {
            try {

                var query:JsonObject? =null

                // Rebuilt on every page so a filter change in the repository applies to later
                // pages.
                if(sellerRepository.selectedCustomerFilter!=null){
                    query=JsonObject()
                    var condition = JsonObject()
                    condition.addProperty("\$eq", sellerRepository.selectedCustomerFilter)

                    query.add("stores.relationship.status",condition)
                }


                val response = sellerRepository.getCustomersList(query,params.key,PAGE_SIZE)
                // Next key is the current offset plus PAGE_SIZE, e.g. key 10 gives 20.
                val nextKey = params.key +PAGE_SIZE
                if (response.success) callback.onResult(response.data,nextKey)
                else errorMessage.postValue(response.errors.message)

            } catch (apiException: ApiException) {
                // Unlike loadInitial, errors here are set directly on the main thread rather than
                // posted.
                Coroutines.main {
                    errorMessage.value = apiException.message
                }
            } catch (noInternetException: NoInternetException) {
                Coroutines.main {
                    errorMessage.value = noInternetException.message
                }
            }catch (e: UnknownHostException) {
                Coroutines.main {
                    errorMessage.value = e.message
                }
            }
        }
    }

    /**
     * Left empty, so the list only grows forward.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Customer>) {

    }
}
