/*
 * Backs a store-details form that collects opening hours, open weekdays and a
 * fruits-and-vegetables flag, then sends them to the seller endpoint. Times and the flag live in
 * LiveData that the view observes, while open days are kept as a seven-slot list of 0/1 values
 * inside storeRequestObject. View events pass through the click handlers, which update this state
 * and hand UI work to clickListener. onSubmitClicked completes the request, patches it on an IO
 * coroutine and reports progress through isUpdating. It reports success to the listener and
 * failure through messages.
 */
package com.bridevik.partnerapp.ui.details.store

import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Pickup
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.response.CoreResponse
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException
import java.util.UUID

class StoreDetailsViewModel(private val userRepository: UserRepository) : ViewModel() {

    /**
     * Source data for edit mode, read only by initDataForEdit.
     */
    var storeObject: Store? = null
    /**
     * Request body built up by day clicks and completed on submit; onSubmitClicked dereferences it
     * with !!, so it must be assigned before submitting.
     */
    var storeRequestObject: StoreRequestModel? = null

    var startTime = MutableLiveData<String>()
    var endTime = MutableLiveData<String>()
    /**
     * Set true just before the request and set back to false on success, on a failed response and
     * on each caught exception.
     */
    var isUpdating = MutableLiveData<Boolean>()
    var sellFruitsAndVeg = MutableLiveData<Boolean>()
    var clickListener: StoreDetailsActionListener? = null
    var messages = MutableLiveData<String>()
    /**
     * Both branches send the same patch; this flag only selects the action taken after a
     * successful response.
     */
    var editMode = false

    init {
        startTime.value = "09:00 AM"
        endTime.value = "06:00 PM"
        sellFruitsAndVeg.value = false
    }

    /**
     * Blank or null times fall back to the same defaults as init, so an openTime of "" shows
     * "09:00 AM". storeObject and its openDays must be non-null here because of the !! calls.
     */
    fun initDataForEdit() {
        startTime.value =
            if (storeObject?.openTime.isNullOrEmpty()) "09:00 AM" else storeObject?.openTime
        endTime.value =
            if (storeObject?.closeTime.isNullOrEmpty()) "06:00 PM" else storeObject?.closeTime
        clickListener?.setOpenDaysView(storeObject?.openDays!!)
        storeRequestObject = StoreRequestModel()
        storeRequestObject?.openDays = storeObject?.openDays!!
        sellFruitsAndVeg.value = storeObject?.fruitsVegetables
    }

    fun showProgressView(): LiveData<Boolean> {
        return isUpdating
    }

    fun showAlertMessages(): LiveData<String> {
        return messages
    }

    /**
     * Index 0 is Monday through 6 for Sunday, and the view's tag is taken as the day's current
     * state. A tag of "0" sets the slot to 1, and any other tag sets it to 0; for example,
     * tvWednesday tagged "0" sets openDays[2] to 1.
     */
    fun onDaysClicked(view: View) {
        // A null or empty list is replaced by seven zeros so that every index 0 to 6 set below is
        // in range.
        if (storeRequestObject?.openDays.isNullOrEmpty()) {
            storeRequestObject?.openDays = arrayListOf(0, 0, 0, 0, 0, 0, 0)
        }
        when (view.id) {
            R.id.tvMonday -> storeRequestObject?.openDays!!.set(
                0, if (view.tag == "0") {
                    1
                } else {
                    0
                }
            )
            R.id.tvTuesday -> storeRequestObject?.openDays!!.set(
                1, if (view.tag == "0") {
                    1
                } else {
                    0
                }
            )
            R.id.tvWednesday -> storeRequestObject?.openDays!!.set(
                2, if (view.tag == "0") {
                    1
                } else {
                    0
                }
            )
            R.id.tvThursday -> storeRequestObject?.openDays!!.set(
                3, if (view.tag == "0") {
                    1
                } else {
                    0
                }
            )
            R.id.tvFriday -> storeRequestObject?.openDays!!.set(
                4, if (view.tag == "0") {
                    1
                } else {
                    0
                }
            )
            R.id.tvSaturday -> storeRequestObject?.openDays!!.set(
                5, if (view.tag == "0") {
                    1
                } else {
                    0
                }
            )
            R.id.tvSunday -> storeRequestObject?.openDays!!.set(
                6, if (view.tag == "0") {
                    1
                } else {
                    0
                }
            )
        }
        // The listener is notified after the list changes and also for views that match no day.
        clickListener?.onDayClicked(view)
    }

    fun onTimeSelectorClicked(view: View) {
        clickListener?.showTimePicker(view)
    }

    /**
     * Unchecking also notifies the listener, while checking only updates the LiveData.
     */
    fun onFruitsAndVegChecked(view: CompoundButton, checked: Boolean) {
        sellFruitsAndVeg.value = checked
        if(!checked){
            clickListener?.onFruitsAndVegUnChecked()
        }
    }

    /**
     * A new random UUID is generated on every submit, and pickup and onBoarded are always sent as
     * false and true.
     */
    fun onSubmitClicked(view: View) {
        if (storeRequestObject?.openDays.isNullOrEmpty()) {
            storeRequestObject?.openDays = arrayListOf(0, 0, 0, 0, 0, 0, 0)
        }
        // Both time values are set in init, so they are non-null unless an observer writes null.
        storeRequestObject?.openTime = startTime.value!!
        storeRequestObject?.closeTime = endTime.value!!
        storeRequestObject?.pickup = Pickup(false)
        storeRequestObject?.androidDevicesUsed = arrayListOf(UUID.randomUUID().toString())
        storeRequestObject?.onBoarded = true
        storeRequestObject?.fruitsVegetables = sellFruitsAndVeg.value
        isUpdating.postValue(true)
        if(editMode){
            Coroutines.io {
                try {
                    val sellerResponse: CoreResponse =
                        userRepository.patchSellerData(storeRequestObject!!)
                    isUpdating.postValue(false)
                    // messages is set with setValue, which LiveData allows only on the main
                    // thread, so it switches threads here; postValue lets isUpdating be updated
                    // from the IO thread.
                    Coroutines.main {
                        if(sellerResponse.success){
                            clickListener?.onEditCompletion()
                        }else{
                            messages.value = sellerResponse.errors.message
                        }
                    }
                } catch (e: ApiException) {
                    // All three caught exception types are handled alike: hide progress and show
                    // the exception's message.
                    isUpdating.postValue(false)
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                } catch (e: NoInternetException) {
                    isUpdating.postValue(false)
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                } catch (e: UnknownHostException) {
                    isUpdating.postValue(false)
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                }
            }
        }else{
            // On success this onboarding path records the completed onboarding in the repository
            // before opening the next screen.
            Coroutines.io {
                try {
                    val sellerResponse: CoreResponse =
                        userRepository.patchSellerData(storeRequestObject!!)
                    isUpdating.postValue(false)
                    Coroutines.main {
                        if(sellerResponse.success){
                            userRepository.onBoardingStatus = true
                            clickListener?.showNextActivity()
                        }else{
                            messages.value = sellerResponse.errors.message
                        }
                    }
                } catch (e: ApiException) {
                    isUpdating.postValue(false)
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                } catch (e: NoInternetException) {
                    isUpdating.postValue(false)
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                } catch (e: UnknownHostException) {
                    isUpdating.postValue(false)
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                }
            }
        }
    }
}
