/*
 * Loads a seller's previous products page by page for the Paging library, fetching each page from
 * SellerRepository on an IO coroutine. loadInitial requests from key FIRST_PAGE and hands on
 * PAGE_SIZE as the next key, and loadAfter keeps adding PAGE_SIZE, so paging only moves forward.
 * Loading state, empty-result state and error text go out through LiveData that observers read
 * alongside the paged list.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.bridevik.partnerapp.data.model.Product
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

class PreviousProductDataSource(
    private val sellerRepository: SellerRepository
) : PageKeyedDataSource<Int, Product>() {

    private var FIRST_PAGE = 0
    val PAGE_SIZE = 10

    val initialLoading = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String>()
    private val isDataEmpty = MutableLiveData<Boolean>()

    val messages: MutableLiveData<String>
        get() = errorMessage

    fun isDataEmpty() = isDataEmpty

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Product>
    ) {

        // Set before the request starts; cleared when a response arrives or in each catch block.
        initialLoading.postValue(true)

        Coroutines.io {
            try {
                val response = sellerRepository.getPreviousProduct(FIRST_PAGE, PAGE_SIZE)
                initialLoading.postValue(false)
                if (response.success) {
                    if (response.data.isEmpty())
                        isDataEmpty.postValue(true)
                    else
                        isDataEmpty.postValue(false)
                    // A null previous key means there are no earlier pages. The next key is 10, so
                    // the first loadAfter requests key 10.
                    callback.onResult(response.data, null, PAGE_SIZE)
                } else {
                    // On an unsuccessful response only the message is posted; the callback is not
                    // invoked.
                    errorMessage.postValue(response.errors.message)
                }
            } catch (e: ApiException) {
                initialLoading.postValue(false)
                errorMessage.postValue(e.message)
            } catch (e: NoInternetException) {
                initialLoading.postValue(false)
                errorMessage.postValue(e.message)
            } catch (e: UnknownHostException) {
                initialLoading.postValue(false)
                errorMessage.postValue(e.message)
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Product>) {
        Coroutines.io {
            try {
                val response = sellerRepository.getPreviousProduct(params.key, PAGE_SIZE)
                // Key 10 requests key 10 and hands on 20; the next call then requests 20.
                val key = params.key + PAGE_SIZE
                if (response.success) callback.onResult(response.data, key)
                else errorMessage.postValue(response.errors.message)
            } catch (e: ApiException) {
                // setValue has to run on the main thread, so the message is switched there instead
                // of being posted.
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

    /**
     * Left empty because loadInitial gives a null previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Product>) {

    }

}
