/*
 * Feeds an inventory screen with a paged list of InventoryProduct items loaded through
 * ProductDSFactory, plus loading, message and empty-state streams that follow whichever
 * ProductDataSource the factory last published. Repository calls for sub-categories, removal and
 * reporting run in Coroutines.io and hand results back with postValue. A successful removal
 * invalidates the current source, so the pager builds a fresh one and loads again.
 */
package com.bridevik.partnerapp.ui.inventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.bridevik.partnerapp.data.datasource.ProductDSFactory
import com.bridevik.partnerapp.data.datasource.ProductDataSource
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

class ProductListingViewModel(val sellerRepository: SellerRepository) : ViewModel() {

    private val statusMessagesData = MutableLiveData<String>()
    val statusMessages: LiveData<String>
        get() = statusMessagesData

    /**
     * Holds the sub-categories from the last successful getSubCategories call; nothing is posted
     * when the response is unsuccessful or the call throws.
     */
    private val subCatListData = MutableLiveData<ArrayList<Category>>()

    private val factory = ProductDSFactory(sellerRepository)

    var dataSourceMutableLiveData: MutableLiveData<ProductDataSource>?
    val initialLoading: LiveData<Boolean>
    val messages: LiveData<String>
    val isDataEmpty: LiveData<Boolean>
    var pagedListLiveData: LiveData<PagedList<InventoryProduct>>

    val subCatList: LiveData<ArrayList<Category>>
        get() = subCatListData


    init {
        dataSourceMutableLiveData = factory.mutableLiveData

        // switchMap moves to each new data source the factory publishes, so after a reload these
        // three streams follow the fresh source and not the invalidated one.
        initialLoading = Transformations.switchMap(factory.mutableLiveData) {
            it.initialLoading
        }

        messages = Transformations.switchMap(factory.mutableLiveData) {
            it.messages
        }

        isDataEmpty = Transformations.switchMap(factory.mutableLiveData) {
            it.isDataEmpty
        }


        // The first load asks the data source for 5 items and later loads ask for 10 each; with
        // placeholders the list can reserve rows for items not loaded yet.
        val config = PagedList.Config.Builder()
            .setInitialLoadSizeHint(5)
            .setEnablePlaceholders(true)
            .setPageSize(10).build()

        // The builder asks the factory for a new data source when first observed and again after
        // every invalidation.
        pagedListLiveData = LivePagedListBuilder(factory, config).build()

    }


    fun getProductList(): LiveData<PagedList<InventoryProduct>> {
        return pagedListLiveData
    }

    /**
     * Reloads the list with the repository's current sub-category and brand. A source not made yet
     * reads them when it loads.
     */
    fun reload() {
        // Invalidating makes the pager request a new source from the factory, which publishes it
        // and so drives the switchMap streams above.
        factory.latest?.invalidate()
    }

    fun getSubCategories(id: String) {
        Coroutines.io {
            try {
                val response = sellerRepository.getSubCatFromCat(id)
                if (response.success) {
                    try {
                        // postValue is used because this runs off the main thread.
                        subCatListData.postValue(response.data)
                    } catch (ex: Exception) {

                    }
                }
            } catch (ex: ApiException) {

            } catch (ex: NoInternetException) {

            } catch (ex: UnknownHostException) {

            }
        }
    }


    fun removeProduct(id: String) {
        Coroutines.io {
            try {
                val response = sellerRepository.removeProduct(id)
                if (response.success) {
                    // Only a successful response refreshes the list; otherwise it stays as it is.
                    reload()
                }
            } catch (ex: ApiException) {

            } catch (ex: NoInternetException) {

            } catch (ex: UnknownHostException) {

            }
        }
    }

    fun reportItem(product: InventoryProduct) {
        // The whole product is serialized with Gson and nested under the "product" key, while its
        // id is also passed on its own to reportProduct.
        val requestObject = JsonObject()
        val prdString = Gson().toJson(product)
        val jsonObject = JsonParser().parse(prdString)

        requestObject.add("product", jsonObject)


        Coroutines.io {
            try {
                val response = sellerRepository.reportProduct(product._id, requestObject)
                if (response.success) {
                    // Posted only on success, so observers see no message when the report does not
                    // go through.
                    statusMessagesData.postValue("Your request has been submitted successfully!")
                }
            } catch (ex: ApiException) {

            } catch (ex: NoInternetException) {

            } catch (ex: UnknownHostException) {

            }
        }
    }
}
