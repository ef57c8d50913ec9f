/*
 * Supplies a paged list of seller orders. On every load it picks active or past orders from the
 * repository's orderListType. loadInitial fetches the first page and loadAfter fetches the
 * following ones, both inside Coroutines.io, and each hands the results to the paging callback.
 * Observers watch LiveData fields for initial-loading state, error text and whether the first page
 * came back empty.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.network.response.OrderListResponse
import com.bridevik.partnerapp.data.repositaries.OrderListType
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class ActiveOrderDataSource(private val sellerRepository: SellerRepository) :
    PageKeyedDataSource<Int, Order>() {

    /**
     * Keys act as offsets that grow by PAGE_SIZE, so with 10 the requests use keys 0, 10, 20 and
     * so on.
     */
    private var FIRST_PAGE: Int = 0
    val PAGE_SIZE = 10

    val initialLoading: MutableLiveData<Boolean> = MutableLiveData()

    private val errorMessage = MutableLiveData<String>()
    val messages: MutableLiveData<String>
        get() = errorMessage

    private val isDataEmpty = MutableLiveData<Boolean>()
    fun isDataEmpty(): MutableLiveData<Boolean> = isDataEmpty



    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Order>
    ) {
        // Set before the background call starts; the code below clears it in the response path and
        // in each caught exception.
        initialLoading.postValue(true)
        Coroutines.io {
            try {

                val response: OrderListResponse =
                    if(sellerRepository.orderListType  == OrderListType.ACTIVE){
                        sellerRepository.getActiveOrders(FIRST_PAGE, PAGE_SIZE)
                    } else{
                        sellerRepository.getPastOrders(FIRST_PAGE, PAGE_SIZE)
                    }

                initialLoading.postValue(false)
                if (response.success) {
                    // The empty flag only changes on a successful first load, so observers can
                    // tell "no orders" apart from an error.
                    if(response.data.isEmpty()){
                        isDataEmpty.postValue(true)
                    }else{
                        isDataEmpty.postValue(false)
                    }
                    // There is no previous key because loadBefore is empty; the next key is
                    // PAGE_SIZE, so the first loadAfter asks for key 10.
                    callback.onResult(response.data, null, PAGE_SIZE)
                } else {
                    errorMessage.postValue(response.errors.message)
                }
            } catch (e: ApiException) {
                // Inside the catch blocks the fields are set with .value, which LiveData only
                // allows on the main thread, so the work is moved there; the other paths use
                // postValue, which works from any thread.
                Coroutines.main {
                    initialLoading.value = false
                    errorMessage.value = e.message
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    initialLoading.value = false
                    errorMessage.value = e.message
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    initialLoading.value = false
                    errorMessage.value = e.message
                }
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Order>) {
        Coroutines.io {
            try {

                val response : OrderListResponse =
                    if(sellerRepository.orderListType  == OrderListType.ACTIVE){
                        sellerRepository.getActiveOrders(params.key, PAGE_SIZE)
                    } else{
                        sellerRepository.getPastOrders(params.key, PAGE_SIZE)
                    }
                // For example, a load with key 10 gives the following page the key 20.
                val key = params.key + PAGE_SIZE
                if (response.success) callback.onResult(response.data, key)
                else errorMessage.postValue(response.errors.message)
            } catch (e: ApiException) {
                Coroutines.main {
                        errorMessage.value = e.message
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                        errorMessage.value = e.message
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                        errorMessage.value = e.message
                }
            }
        }
    }

    // Only forward paging is supported.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Order>) {}

}
