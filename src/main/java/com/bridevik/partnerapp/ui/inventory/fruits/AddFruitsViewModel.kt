/*
 * Holds the state AddFruitsActivity reads and writes: the sub-category list, status messages and
 * paging flags. getSubCategories fetches inside Coroutines.io and posts the result to subCatList,
 * which the activity observes. Failures of that call are dropped without any message. Values
 * posted to messages reach observers through the read-only statusMessages.
 */
package com.bridevik.partnerapp.ui.inventory.fruits

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class AddFruitsViewModel(val sellerRepository: SellerRepository): ViewModel() {
    /**
     * Fixed values used by loadProducts here; the activity keeps its own changing offset and page
     * size.
     */
    val FIRST_PAGE=0
    val PAGE_SIZE=10
    /**
     * The activity's scroll listener and loader read and set these flags to avoid overlapping
     * requests and to stop at the last page.
     */
    var isProductLoading=false
    var isLastPage=false
    var subCatId:String?=null
    var catId:String?=null
    var messages=MutableLiveData<String>()
    val statusMessages: LiveData<String> get() = messages
    private val _subCatList=MutableLiveData<ArrayList<Category>>()
    val subCatList: LiveData<ArrayList<Category>> get() = _subCatList

    fun getSubCategories(id:String){
        Coroutines.io {
            try{

               val response=sellerRepository.getSubCatFromCatAll(id)
                if(response.success){
                    try {
                        _subCatList.postValue(response.data)
                    } catch (ignored: Exception) {
                    }
                }
            } catch (e: ApiException) {

            } catch (e: NoInternetException) {

            } catch (e: UnknownHostException) {

            }
        }
    }

    /**
     * Requests page FIRST_PAGE of size PAGE_SIZE for subCatId and catId, and !! throws if either
     * is unset. A successful response is not stored; only failures post a message.
     */
    fun loadProducts(){
        isProductLoading=true
        Coroutines.io {
            try{
                val response=sellerRepository.getProductsFromSubCat(subCatId!!, "", catId!!, FIRST_PAGE, PAGE_SIZE)
                isProductLoading=false
                if(!response.success){
                    messages.postValue(response.errors.message)
                }
            } catch (e: ApiException) {
                isProductLoading=false
                messages.postValue(e.message)
            } catch (e: NoInternetException) {
                isProductLoading=false
                messages.postValue(e.message)
            } catch (e: UnknownHostException) {
                isProductLoading=false
                messages.postValue(e.message)
            }

        }
    }
}
