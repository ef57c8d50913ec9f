/*
 * Feeds a paged list of brands matching the repository's current brandSearchString, fetching each
 * page on an IO coroutine through SellerRepository. loadInitial requests the first page and
 * reports progress and emptiness through LiveData. loadAfter continues with integer keys that step
 * by PAGE_SIZE. Failures from the repository or the network end up as text in errorMessage, which
 * observers read through messages.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bridevik.partnerapp.data.network.response.BinBillBrand
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class BrandSearchDataSource constructor(private val sellerRepository: SellerRepository) :
    PageKeyedDataSource<Int, BinBillBrand>() {

    /**
     * Serves as both the request limit and the key step, so successive pages are requested with
     * keys 0, 10, 20 and so on.
     */
    val PAGE_SIZE = 10
    private val FIRST_PAGE = 0

    /**
     * Set to true before the first request, and back to false once that request returns or throws
     * one of the caught exceptions.
     */
    val initialLoading = MutableLiveData<Boolean>()
    private var errorMessage = MutableLiveData<String>()
    /**
     * True when the first page comes back successful with no items; later pages never change it.
     */
    val isDataEmpty = MutableLiveData<Boolean>()

    val messages: MutableLiveData<String>
        get() {
            return errorMessage
        }


    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, BinBillBrand>) {
        initialLoading.postValue(true)
        Coroutines.io {
            try {
                val response =
                    sellerRepository.getBrandSearchList(searchText = sellerRepository.brandSearchString,page = FIRST_PAGE,limit = PAGE_SIZE)

                initialLoading.postValue(false)
                if (response.success) {
                    if (response.data.isEmpty())
                        isDataEmpty.postValue(true)
                    else
                        isDataEmpty.postValue(false)

                    // A null previous key means no earlier pages are ever requested, and PAGE_SIZE
                    // becomes the key for the first loadAfter call.
                    callback.onResult(response.data,null,PAGE_SIZE)
                } else {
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

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BinBillBrand>) {
        Coroutines.io {
            try {
                val data = sellerRepository.getBrandSearchList(searchText = sellerRepository.brandSearchString,page = params.key,limit = PAGE_SIZE)
                // The page key is an offset that advances by one page size
                if (data.success) callback.onResult(data.data, params.key + PAGE_SIZE)
                else errorMessage.postValue(data.errors.message)
            } catch (e: ApiException) {
                // Here exceptions switch to the main thread and set the value directly, rather
                // than posting it as the initial load does.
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


    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, BinBillBrand>) {

    }
}
