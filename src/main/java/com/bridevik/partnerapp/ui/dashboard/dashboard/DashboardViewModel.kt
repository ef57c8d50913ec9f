/*
 * Backs the dashboard screen by loading store details, the home-delivery label, active orders,
 * stats and a card status, and exposing each as LiveData. Repository calls run inside
 * Coroutines.io, and results come back either through postValue or through a Coroutines.main block
 * that also clears the matching loading flag. Stats appear first from a locally saved JSON copy,
 * then are replaced and saved again when the server answers. The card status needs a set call
 * order: getServerTime stores serverDateTime and only then calls getTodaysOrderCount, because
 * setCardStatus does nothing while serverDateTime is null.
 */
package com.bridevik.partnerapp.ui.dashboard.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.bridevik.partnerapp.data.model.HomeDelivery
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.model.Stats
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException
import com.bridevik.partnerapp.util.Utils
import java.net.UnknownHostException

class DashboardViewModel(
    val userRepository: UserRepository,
    val sellerRepository: SellerRepository
):ViewModel() {

    lateinit var listener: DashboardFragActions

    /**
     * Set through .value before the IO work starts, so updateDelivery has to be called on the main
     * thread.
     */
    private val isUpdating = MutableLiveData<Boolean>()
    private val _isFetchingOrderList = MutableLiveData<Boolean>()
    private val _orderList = MutableLiveData<ArrayList<Order>>()
    private val storeObject = MutableLiveData<Store>()
    var tapCardStatus = MutableLiveData<CardStatus>()

    var statsObject = MutableLiveData<Stats>()
    var deliveryText = MutableLiveData<String>()
    var firstLoading = true
    var serverDateTime:String? = null

    fun getStoreDetails(): LiveData<Store> = storeObject
    fun getCardStatus():LiveData<CardStatus> = tapCardStatus
    fun isViewUpdating(): LiveData<Boolean> = isUpdating
    fun isFetchingOrderList(): LiveData<Boolean> = _isFetchingOrderList
    fun getOrderList():LiveData<ArrayList<Order>> = _orderList
    fun getDashboardStats(): LiveData<Stats> = statsObject

    /**
     * Only clears firstLoading; the checked argument is not read.
     */
    fun onHomeDeliveryClicked(checked:Boolean){
        if (firstLoading){
            firstLoading = false
        }
    }

    /**
     * Sends a StoreRequestModel whose only set field is homeDelivery, carrying just the on or off
     * flag with every other HomeDelivery field null. The label changes only on a successful
     * result. On either caught exception the spinner is cleared and the label stays as it was.
     */
    fun updateDelivery(checked:Boolean){
        isUpdating.value = true
        Coroutines.io {
            try {
                val homeDelivery = HomeDelivery(
                    checked,
                    null,
                    null,
                    null,
                    null,null)
                val deliveryObject = StoreRequestModel()
                deliveryObject.homeDelivery = homeDelivery
                val result = userRepository.patchSellerData(deliveryObject)
                Coroutines.main {
                    isUpdating.value = false
                    if (result.success)
                        deliveryText.value = "Home Delivery ${if (checked)"On" else "Off"}"
                }
            } catch (apiException: ApiException) {
                Coroutines.main {
                    isUpdating.value = false
                }
            } catch (noInternetException: NoInternetException) {
                Coroutines.main {
                    isUpdating.value = false
                }
            }
        }
    }

    /**
     * Returns true when the loaded store's homeDelivery is free, or when it has any non-null
     * minAmount. For example, free=false with minAmount=0 gives true, and free=null with
     * minAmount=null gives false.
     */
    fun checkDeliveryDetails():Boolean{
        storeObject.value ?: return false
        storeObject.value?.homeDelivery ?: return false
        storeObject.value?.homeDelivery?.free?.let {
            if (it){ return true }
        }
        storeObject.value?.homeDelivery?.minAmount?.let { return true }
        return false
    }

    fun getSellerDetails(){
        Coroutines.io {
            try {
                val result = userRepository.getSellerDetails()
                if (result.success){
                    storeObject.postValue(result.data)
                    // Uses postValue because this runs on the IO coroutine. A store with no
                    // homeDelivery object is labelled "Home Delivery Off".
                    result.data.homeDelivery?.let {
                        deliveryText.postValue("Home Delivery ${if (it.available)"On" else "Off"}")
                    }?:deliveryText.postValue("Home Delivery Off")
                }
            } catch (apiException:ApiException){
            } catch (noInternetException: NoInternetException){
            } catch (socketException:UnknownHostException){
            }
        }
    }

    fun getActiveOrders(){
        // Set through .value on the caller's thread, so getActiveOrders must be called from the
        // main thread.
        _isFetchingOrderList.value = true
        Coroutines.io {
            try {
                val result = sellerRepository.getActiveOrders(0,5)
                Coroutines.main {
                    _isFetchingOrderList.value = false
                    if (result.success) {
                        _orderList.postValue(result.data)
                    }
                }
            } catch (apiException: ApiException) {
                Coroutines.main {
                    _isFetchingOrderList.value = false
                }
            } catch (noInternetException: NoInternetException) {
                Coroutines.main {
                    _isFetchingOrderList.value = false
                }
            }
        }
    }

    fun getStats(){
        // Reads the cache synchronously on the caller's thread. An empty result skips the cached
        // display and waits for the network.
        val statsListString = userRepository.getStatsFromLocal()
        if (statsListString.isNotEmpty()){
            // This local val shadows the field, which is why the next line needs this. The later
            // statsObject inside the lambda is outside that block, so it refers to the field.
            val statsObject = Gson().fromJson(statsListString, Stats::class.java)
            this.statsObject.postValue(statsObject)
        }
        Coroutines.io {
            try {
                val result = sellerRepository.getDasBoardStats()
                Coroutines.main {
                    if (result.success){
                        statsObject.postValue(result.data)
                        val stats = Gson().toJson(result.data)
                        // Saves the fresh result only on success, so the cache keeps the last
                        // successful server response.
                        userRepository.saveStatsLocal(stats)
                    }
                }
            } catch (apiException: ApiException){
            } catch (noInternetException: NoInternetException){
            }
        }
    }

    fun getServerTime(){
        Coroutines.io {
            try {
                val result = sellerRepository.getServerTime()
                if (result.success){
                    // Stored before the count request, because setCardStatus returns early while
                    // this is null.
                    serverDateTime = result.data
                    getTodaysOrderCount()
                }
            } catch (apiException: ApiException){
            } catch (noInternetException: NoInternetException){
            }
        }
    }

    fun getTodaysOrderCount(){

        Coroutines.io {
            try {
                val currentDate = Utils.isoDateTimeStart
                val currentDateEnd = Utils.isoDateTimeEnd
                // The return value is ignored. The count is taken only from the message of a
                // NoResponseBodyException.
                sellerRepository.getOrderCountToday(currentDate,currentDateEnd)
            } catch (e: NoResponseBodyException) {
                // The order count arrives as the exception message
                e.message?.let {
                    setCardStatus(Integer.parseInt(it))
                }
            } catch (apiException:ApiException) {
            } catch (noInternetException:NoInternetException) {
            } catch (socketException:UnknownHostException) {
            }
        }
    }

    /**
     * The value named hour comes from Utils.getFormattedDate(0, serverDateTime, 6) as an Int; text
     * that is not a number gives null and posts nothing. Examples: count 0 with hour 14 gives
     * INACTIVE, count 3 with hour 14 gives ACTIVE, and any count with hour 20 gives
     * READY_FOR_CLAIM. A negative count before hour 20 matches no branch.
     */
    fun setCardStatus(orderCount: Int){
        serverDateTime?:return
        val hour = Utils.getFormattedDate(0, serverDateTime!!, 6).toIntOrNull()
        hour?.let {
            when {
                orderCount == 0 && hour < 20 -> {
                    tapCardStatus.postValue(CardStatus.INACTIVE)
                }
                orderCount > 0 && hour < 20 -> {
                    tapCardStatus.postValue(CardStatus.ACTIVE)
                }
                hour >= 20 -> {
                    tapCardStatus.postValue(CardStatus.READY_FOR_CLAIM)
                }
            }
        }
    }
}
