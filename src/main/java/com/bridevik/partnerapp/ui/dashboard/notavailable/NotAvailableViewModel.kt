/*
 * Backs the not-available screen by loading items and changing an item's availability through
 * SellerRepository. Progress, messages, the list and a success flag are exposed as read-only
 * LiveData. Each request sets isUpdating directly on the calling thread, then runs inside
 * Coroutines.io and sends results with postValue. After a successful availability change, the
 * Stats JSON cached by UserRepository is read, decremented and saved again.
 */
package com.bridevik.partnerapp.ui.dashboard.notavailable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.bridevik.partnerapp.data.model.Stats
import com.bridevik.partnerapp.data.network.response.NotAvailableObject
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class NotAvailableViewModel(private val sellerRepository: SellerRepository, private val userRepository: UserRepository
) :
ViewModel() {


    /**
     * True from the start of a request until its response or one of the caught exceptions arrives.
     */
    private val isUpdating = MutableLiveData<Boolean>()
    private val messages = MutableLiveData<String>()
    /**
     * Set to true only after a successful setAvailability, and never set back to false here.
     */
    private val itemUpdated = MutableLiveData<Boolean>()
    private val productsList =
        MutableLiveData<ArrayList<NotAvailableObject>>()
    var selectedPosition:Int?=null


    fun isUpdating(): LiveData<Boolean> {
        return isUpdating
    }

    fun isItemUpdated(): LiveData<Boolean> {
        return itemUpdated
    }

    fun getMessages(): LiveData<String> {
        return messages
    }

    fun getProductList(): LiveData<ArrayList<NotAvailableObject>> {
        return productsList
    }


    fun getNotAvailableList() {
        // setting value directly needs the main thread, so callers must start requests from it.
        isUpdating.value=true
        Coroutines.io {
            try {
                val response = sellerRepository.getNotAvailableList()
                // Cleared before the success check so progress stops whether the server accepted
                // or rejected the request.
                isUpdating.postValue(false)
                if (response.success) {
                    productsList.postValue(response.data)
                } else {
                    messages.postValue(response.errors.message)
                }
            } catch (e: UnknownHostException) {
                isUpdating.postValue(false)
                messages.postValue(e.message)
            } catch (e: ApiException) {
                isUpdating.postValue(false)
                messages.postValue(e.message)
            } catch (e: NoInternetException) {
                isUpdating.postValue(false)
                messages.postValue(e.message)
            }
        }
    }

    fun setAvailability(itemId: String,status:String) {
        isUpdating.value=true
        Coroutines.io {
            try {
                val response = sellerRepository.setItemAvailability(itemId,status)
                isUpdating.postValue(false)
                if (!response.success) {
                    messages.postValue(response.errors.message)
                } else {
                    itemUpdated.postValue(true)
                    // Only the "available" status posts this message; any other status just sets
                    // itemUpdated.
                    if(status=="available")
                        messages.postValue("Your customers have been informed")
                    try{
                        val statsString=userRepository.getStatsFromLocal()
                        // An empty string means no stats are cached, so nothing is changed.
                        if(statsString.isNotEmpty()) {
                            val stats = Gson().fromJson(statsString, Stats::class.java)
                            // A cached notifyAvailability of 3 is saved as 2.
                            stats.notifyAvailability=stats.notifyAvailability-1
                            // The whole Stats object is serialized again, so its other fields are
                            // written back as they were parsed.
                            userRepository.saveStatsLocal(Gson().toJson(stats))
                        }
                    }catch (e:Exception){
                        // Updating the locally cached stats is best effort
                    }
                }
            } catch (e: UnknownHostException) {
                isUpdating.postValue(false)
                messages.postValue(e.message)
            } catch (e: ApiException) {
                isUpdating.postValue(false)
                messages.postValue(e.message)
            } catch (e: NoInternetException) {
                isUpdating.postValue(false)
                messages.postValue(e.message)
            }
        }
    }


}
