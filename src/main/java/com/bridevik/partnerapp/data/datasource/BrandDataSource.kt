/*
 * Loads brand order mappings page by page from SellerRepository for the paging library, using item
 * offsets as page keys. loadInitial requests offset 0, raising initialLoading before the request
 * and clearing it afterwards, and reports empty results through isDataEmpty. loadAfter requests
 * the offset it is given and passes back a key one page further on. Unsuccessful responses and the
 * three caught exception types go to errorMessage and do not reach the callback.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bridevik.partnerapp.data.network.response.BrandOrderMapping
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class BrandDataSource(private val sellerRepository: SellerRepository): PageKeyedDataSource<Int, BrandOrderMapping>()
{
    /**
     * Start offset used by loadInitial, so paging begins at item 0.
     */
    private var FIRST_PAGE=0

    /**
     * Number of items per request, and also the step between consecutive page keys.
     */
    private  val PAGE_SIZE = 10

    private val initialLoading = MutableLiveData<Boolean>()

    private val errorMessage = MutableLiveData<String>()

    private val isDataEmpty = MutableLiveData<Boolean>()

    fun getPAGE_SIZE(): Int
    {
        return  PAGE_SIZE
    }

    fun getInitialLoading(): MutableLiveData<Boolean>
    {
        return initialLoading
    }

    fun getMessages(): MutableLiveData<String>
    {
        return errorMessage
    }

    fun isDataEmpty(): MutableLiveData<Boolean>
    {
        return isDataEmpty
    }


    override fun loadInitial(
        params: LoadInitialParams<Int>,
        callback: LoadInitialCallback<Int, BrandOrderMapping>
    ) {

        // postValue rather than setValue lets these flags be updated from whichever thread runs
        // the request block.
        initialLoading.postValue(true)

        Coroutines.io {

            try {



                val response =sellerRepository.getBrandList(FIRST_PAGE, getPAGE_SIZE())

                     initialLoading.postValue(false)

                      if (response.success)
                      {
                         if (response.data.isEmpty())
                         {
                             isDataEmpty.postValue(true)
                         }
                         else
                         {
                             isDataEmpty.postValue(false)
                         }

                          // A null previous key means no earlier pages are ever requested. The
                          // next key equals the page size, for example 10, which is the offset
                          // loadAfter starts from.
                          callback.onResult(response.data, null, getPAGE_SIZE())
                      }
                      else
                      {
                          // The callback is not invoked here, so no page is delivered and only the
                          // message is published.
                          errorMessage.postValue(response.errors.message)
                      }




            }
            catch (e: ApiException)
            {
                // Each catch clears initialLoading again, because the earlier clear is skipped
                // when getBrandList throws.
                initialLoading.postValue(false)
                errorMessage.postValue(e.message)
            }
            catch (e: NoInternetException)
            {
                initialLoading.postValue(false)
                errorMessage.postValue(e.message)
            }
            catch (e: UnknownHostException)
            {
                initialLoading.postValue(false)
                errorMessage.postValue(e.message)
            }


        }



    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, BrandOrderMapping>) {


        Coroutines.io {

            try {



                // params.key is the offset handed back by the previous load, for example 10 after
                // the first page and then 20.
                val data =sellerRepository.getBrandList(params.key, getPAGE_SIZE())

                // page keys are item offsets, so the next key advances by one page
                if (data.success) callback.onResult(data.data, params.key + getPAGE_SIZE())
                else errorMessage.postValue(data.errors.message)




            }
            catch (e: ApiException)
            {
                    // setValue is only allowed on the main thread, so the update is wrapped in
                    // Coroutines.main.
                    Coroutines.main {
                        errorMessage.setValue(e.message)
                    }

            }
            catch (e: NoInternetException)
            {
                Coroutines.main {
                    errorMessage.setValue(e.message)
                }
            }
            catch (e: UnknownHostException)
            {

                Coroutines.main {
                    errorMessage.setValue(e.message)
                }
            }


        }


    }

    /**
     * Left empty because loadInitial passes a null previous key, so the paging library never asks
     * for earlier pages.
     */
    override fun loadBefore(
        params: LoadParams<Int>,
        callback: LoadCallback<Int, BrandOrderMapping>
    )
    {


    }

}
