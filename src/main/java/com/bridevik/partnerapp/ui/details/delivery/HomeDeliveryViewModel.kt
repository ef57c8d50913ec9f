/*
 * Backs the home-delivery settings screen: it loads the seller's store from UserRepository into
 * editable LiveData fields and later sends those fields back as a patch. getSellerDetails fills
 * the charge, order-value and free-delivery fields from the response's homeDelivery block and
 * gives the range to HomeDeliveryActions. onSubmitClicked reads the same fields, validates them
 * and builds the request. isUpdating is set on the main thread before each IO call and cleared on
 * every path through it. messages carries both validation text and server errors. Distance-bar and
 * finish calls are skipped until homeDeliveryActions is assigned.
 */
package com.bridevik.partnerapp.ui.details.delivery

import android.view.View
import android.widget.CompoundButton

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridevik.partnerapp.data.model.HomeDelivery
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.response.StoreResponse
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class HomeDeliveryViewModel(val userRepository: UserRepository) : ViewModel() {

    var homeDeliveryAmount = MutableLiveData<String>()
    var homeDeliveryChargesLow = MutableLiveData<String>()
    var homeDeliveryChargesHigh = MutableLiveData<String>()
    var freeDelivery = MutableLiveData<Boolean>()
    /**
     * Nothing in this class writes it; whatever the screen stores here goes unchanged into the
     * request's last HomeDelivery argument.
     */
    var deliveryDistance = MutableLiveData<Int>()
    private var isUpdating: MutableLiveData<Boolean> = MutableLiveData()
    private var messages = MutableLiveData<String>()
    var storeObject = MutableLiveData<Store>()

    fun getStoreDetails(): LiveData<Store> {
        return storeObject
    }

    var homeDeliveryActions : HomeDeliveryActions?=null

    fun isUpdating(): LiveData<Boolean> {
        return isUpdating
    }

    fun freeDeliveryChanged(): LiveData<Boolean> {
        return freeDelivery
    }

    fun getMessages(): LiveData<String> {
        return messages
    }

    fun getSellerDetails(){
        // Set synchronously because the caller is on the main thread; inside the IO block only
        // postValue is used.
        isUpdating.value = true
        Coroutines.io{
            try {
                val storeResponse: StoreResponse = userRepository.getSellerDetails()
                if (storeResponse.success) {

                    // Without a homeDelivery block the screen falls back to paid delivery and a
                    // distance bar of 1.
                    if (storeResponse.data.homeDelivery != null) {

                        // A null cost posts nothing, so the field keeps what it held; a costLow of
                        // 20 posts the string "20".
                        storeResponse.data.homeDelivery!!.costLow
                            ?.let { homeDeliveryChargesLow.postValue(it.toString()) }
                        storeResponse.data.homeDelivery!!.costHigh
                            ?.let { homeDeliveryChargesHigh.postValue(it.toString()) }
                        storeResponse.data.homeDelivery!!.minAmount
                            ?.let { homeDeliveryAmount.postValue(it.toString()) }
                        freeDelivery.postValue(storeResponse.data.homeDelivery!!.free)

                        val range = storeResponse.data.homeDelivery!!.range!!
                        // setDistanceBar acts on the view, so it is dispatched to the main thread
                        // rather than posted.
                        Coroutines.main { homeDeliveryActions?.setDistanceBar(range) }

                    }

                    else{
                        freeDelivery.postValue(false)
                        Coroutines.main { homeDeliveryActions?.setDistanceBar(1) }
                    }

                    storeObject.postValue(storeResponse.data)
                    isUpdating.postValue(false)
                } else {
                    isUpdating.postValue(false)
                    messages.postValue(storeResponse.errors.message)
                }

            } catch (e: ApiException) {
                isUpdating.postValue(false)
            } catch (e: NoInternetException) {
                isUpdating.postValue(false)
            }catch(e : UnknownHostException){
                isUpdating.postValue(false)
            }
        }
    }

    fun homeDeliveryCheckChange(compoundButton: CompoundButton, checked: Boolean){
        freeDelivery.postValue(checked)
    }

    fun onSubmitClicked(view: View){
        // Charges are only required when delivery is not free
        if(!(freeDelivery.value ?: false)){
            // Checks stop at the first empty field, so with all three empty only "Enter Order
            // Value" is shown.
            if (homeDeliveryAmount.value.isNullOrEmpty()) {
                messages.postValue("Enter Order Value")
                return
            }

            if (homeDeliveryChargesLow.value.isNullOrEmpty()) {
                messages.postValue("Enter Home Delivery Charges")
                return
            }

            if (homeDeliveryChargesHigh.value.isNullOrEmpty()) {
                messages.postValue("Enter Home Delivery Charges")
                return
            }

        }

        isUpdating.value = true
        Coroutines.io {
            try {

                // The first argument is always true. Text goes through toIntOrNull, so "12a" or an
                // empty string becomes null. With free delivery on, validation is skipped and the
                // charges may be null.
                val homeDelivery = HomeDelivery(

                    true,
                    freeDelivery.value,
                    homeDeliveryAmount.value?.toIntOrNull(),
                    homeDeliveryChargesLow.value?.toIntOrNull(),
                    homeDeliveryChargesHigh.value?.toIntOrNull(),
                     deliveryDistance.value

                )

                val reqModel = StoreRequestModel()

                reqModel.homeDelivery = homeDelivery

                val coreResponse = userRepository.patchSellerData(reqModel)
                // Switches to main so isUpdating can be set directly. A response with success
                // false just ends loading without a message.
                Coroutines.main {
                    isUpdating.value = false

                    if (coreResponse.success) {
                        messages.postValue("Changes Saved")
                        homeDeliveryActions?.finishActivity()
                    }
                }

            } catch (e: ApiException) {
                Coroutines.main {

                    isUpdating.value = false
                }
            } catch (e: NoInternetException) {
                Coroutines.main {

                    isUpdating.value = false
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {

                    isUpdating.value = false
                }
            }
        }
    }

    fun chargesLayoutVisibility(): Int{
        // A null freeDelivery counts as not free, so the charges layout stays visible until a
        // value arrives.
        return if(freeDelivery.value != null) {
            if (freeDelivery.value!!) View.GONE else View.VISIBLE
        }
        else{
            View.VISIBLE
        }
    }

}
