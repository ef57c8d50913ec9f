/*
 * Loads inventory products page by page for the paging library, filtering by the sub-category,
 * category and optional brand slug held in the seller repository. The page key starts at 0 and
 * grows by PAGE_SIZE, so requests use keys 0, 10, 20 and so on. loadInitial and loadAfter run the
 * request on an IO coroutine. Loading state, emptiness and error text go out through LiveData
 * fields for observers. subCatId and catId must be set on the repository before any load starts.
 */
package com.bridevik.partnerapp.data.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource

import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class ProductDataSource(private val sellerRepository: SellerRepository): PageKeyedDataSource<Int, InventoryProduct>() {

    /**
     * Key sent with the first request; later keys are derived from PAGE_SIZE, not from this field.
     */
    private var FIRST_PAGE = 0
    val PAGE_SIZE = 10
    val initialLoading = MutableLiveData<Boolean>()
    /**
     * Returns the same LiveData instance as errorMessage, so posting to either reaches the same
     * observers.
     */
    val messages: MutableLiveData<String>
        get() = errorMessage

    internal var errorMessage = MutableLiveData<String>()
    val isDataEmpty = MutableLiveData<Boolean>()


    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, InventoryProduct>) {
        // postValue can be called from any thread, unlike setValue.
        initialLoading.postValue(true)
        Coroutines.io {
            try {
                // Both `!!` values must be non-null here, while a missing brand sends a null slug.
                val response = sellerRepository.getProductsFromSubCat(sellerRepository.subCatId!!,
                                           sellerRepository.selectedBrandObject?.brandSlug,
                                           sellerRepository.catId!!,
                                                                            FIRST_PAGE,
                                                                            PAGE_SIZE)

                initialLoading.postValue(false)

                if(response.success){
                    if(response.data.isEmpty()){
                        isDataEmpty.postValue(true)
                    }else{
                        isDataEmpty.postValue(false)
                    }
                    // A null previous key means no earlier page is requested, and PAGE_SIZE (10)
                    // becomes the key for the first loadAfter.
                    callback.onResult(response.data, null, PAGE_SIZE)
                } else {
                    // The callback is not called on this path, so no page is delivered and only
                    // the message reports the failure.
                    messages.postValue(response.errors.message)
                }
            }catch (e: ApiException) {
                initialLoading.postValue(false)
                messages.postValue(e.message)
            }catch (e: NoInternetException) {
                initialLoading.postValue(false)
                messages.postValue(e.message)
            }catch (t: UnknownHostException){
                initialLoading.postValue(false)
                messages.postValue(t.message)
            }
        }
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, InventoryProduct>) {
        Coroutines.io {
                try {
                    val response = sellerRepository.getProductsFromSubCat(sellerRepository.subCatId!!,
                        sellerRepository.selectedBrandObject?.brandSlug,
                        sellerRepository.catId!!,
                        params.key,
                        PAGE_SIZE)

                    // The next key is the current key plus PAGE_SIZE, so key 10 leads to a request
                    // with key 20.
                    if (response.success) callback.onResult(response.data, params.key + PAGE_SIZE)
                    else messages.postValue(response.errors.message)
                } catch (e: ApiException) {
                    // setValue must run on the main thread, hence the switch through
                    // Coroutines.main.
                    Coroutines.main { messages.setValue(e.message) }
                } catch (e: NoInternetException) {
                    Coroutines.main { messages.setValue(e.message) }
                } catch (t: UnknownHostException) {
                    Coroutines.main { messages.setValue(t.message) }
                }
            }
        }

    /**
     * Left empty, so the list only extends forward from the first page.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, InventoryProduct>) {
    }

}
