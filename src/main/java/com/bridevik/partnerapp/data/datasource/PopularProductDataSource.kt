/*
 * Loads popular products in pages for the paging library, with each repository request running on
 * Coroutines.io. loadInitial fetches from key 0 and passes PAGE_SIZE on as the next key, and
 * loadAfter fetches at the given key and moves it forward by PAGE_SIZE. The loading flag, the
 * empty-result flag and the error text are LiveData that observers read next to the paged list.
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

class PopularProductDataSource(internal val sellerRepository: SellerRepository) :
    PageKeyedDataSource<Int, Product>() {
    private var FIRST_PAGE: Int = 0
    val PAGE_SIZE: Int = 10
    val initialLoading = MutableLiveData<Boolean>()
    internal val errorMessage = MutableLiveData<String>()
    val isDataEmpty = MutableLiveData<Boolean>()

    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, Product>
    ) {
        // This is posted before the background request starts so a spinner can show. The
        // successful path and each caught exception post false again.
        initialLoading.postValue(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getPopularProduct(FIRST_PAGE, PAGE_SIZE)
                initialLoading.postValue(false)
                if (response.success) {
                    if (response.data.isEmpty()) {
                        isDataEmpty.postValue(true)
                    } else {
                        isDataEmpty.postValue(false)
                    }
                    // The previous key is null, so nothing loads before the first page. The next
                    // key, PAGE_SIZE (10), becomes params.key in the first loadAfter.
                    callback.onResult(response.data, null, PAGE_SIZE)
                } else {
                    // On an unsuccessful response the callback is not called, and the server's
                    // error message is published instead.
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

    override fun loadAfter(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Product>
    ) {
        Coroutines.io {
            try {
                val response = sellerRepository.getPopularProduct(params.key, PAGE_SIZE)
                // Keys go up by PAGE_SIZE, so they run 0, 10, 20: a request at key 10 passes 20 on
                // as the next key.
                val nextKey = params.key + PAGE_SIZE
                if (response.success) callback.onResult(response.data, nextKey)
                else errorMessage.postValue(response.errors.message)
            } catch (e: ApiException) {
                // Assigning value directly has to happen on the main thread, which is why this
                // switches to Coroutines.main.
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

    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, Product>
    ) {
    }

    fun getMessages(): MutableLiveData<String> {
        return errorMessage
    }


}
