/*
 * Backs the seller dashboard. It fetches the store brand once at construction, and on request
 * fetches seller details into LiveData. It also sends feedback, the FCM token and the
 * search-visibility flag. Invite-id and order lookups report back through
 * dashboardActionInterface. Repository calls are launched through Coroutines.io, and each callback
 * to the interface is wrapped in Coroutines.main. The interface must be assigned before
 * getInviteId, setStoreSearchable or getOrderDetails is called, because every call on it uses a
 * safe call, so while it is null those results are dropped.
 */
package com.bridevik.partnerapp.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.StoreBrand
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.model.UPI
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException
import java.net.UnknownHostException

class DashboardViewModel(
    private val userRepository: UserRepository,
    private val sellerRepository: SellerRepository
) : ViewModel() {

    /**
     * Stays empty until a successful getSellerDetails posts the seller's Store; getUpiId and
     * checkAddressValidation read its current value, so they see nothing before that post arrives.
     */
    var storeObject: MutableLiveData<Store> = MutableLiveData()
    /**
     * Written only in loadCustomerCount's NoResponseBodyException branch, which posts that
     * exception's message.
     */
    var customerCount: MutableLiveData<String> = MutableLiveData()
    /**
     * Every use goes through a safe call, so while this is null the loader, message and navigation
     * calls are skipped.
     */
    var dashboardActionInterface: DashboardActionInterface? = null

    init {
        // Runs once per ViewModel instance, so the brand is fetched again only when a new instance
        // is created.
        getStoreBrand()
    }

    fun getStoreDetails(): LiveData<Store> {
        return storeObject
    }

    private fun loadCustomerCount() {
        Coroutines.io {
            try {
                // The returned value is not kept; customerCount gets its text only from the
                // NoResponseBodyException branch.
                userRepository.getCustomerCount()
            } catch (ex: NoResponseBodyException) {
                customerCount.postValue(ex.message)
            } catch (ex: ApiException) {

            } catch (ex: NoInternetException) {

            } catch (e: UnknownHostException) {

            }
        }
    }

    private fun getStoreBrand() {
        Coroutines.io {
            try {
                val response = userRepository.getStoreBrand()
                if (response.success) {
                    // StoreBrand is updated only when the response reports success; any thrown
                    // exception is just printed, leaving the previous brand in place.
                    StoreBrand.setObject(response.data)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getSellerDetails() {
        // Runs as its own launch, separate from the details request below, so the two may finish
        // in either order.
        loadCustomerCount()
        Coroutines.io {
            try {
                val response = userRepository.getSellerDetails()
                if (response.success) {
                    storeObject.postValue(response.data)
                }
            } catch (ex: ApiException) {

            } catch (ex: NoInternetException) {

            } catch (e: UnknownHostException) {

            }
        }
    }

    fun sendFeedback(
        message: String,
        mobileNumber: String,
        emailId: String?,
        ratingSelected: String?
    ) {
        // Builds a body shaped as {"feedback": {"message", "email", "mobilNumber", "emotions"}}.
        // Gson stores a null emailId as a JSON null.
        val requestObject = JsonObject()
        val feedback = JsonObject()
        feedback.addProperty("message", message)
        feedback.addProperty("email", emailId)
        feedback.addProperty("mobilNumber", mobileNumber)
        // The "emotions" key is left out for a null or "" rating rather than being sent empty.
        if (!ratingSelected.isNullOrEmpty()) {
            feedback.addProperty("emotions", ratingSelected)
        }
        requestObject.add("feedback", feedback)
        Coroutines.io {
            try {
                userRepository.sendFeedback(requestObject)
            } catch (ex: ApiException) {

            } catch (ex: NoInternetException) {

            } catch (e: UnknownHostException) {

            }
        }
    }

    fun getUpiId(): UPI? {
        return try {
            // Any failure gives null: no store yet, null payoutMethods or upi (the !! throws), or
            // an empty upi list (index 0 throws).
            storeObject.value?.payoutMethods?.upi!![0]
        } catch (e: Exception) {
            null
        }
    }

    fun sendFcmToken(token: String?) {
        // A null or empty token sends no request.
        if (!token.isNullOrEmpty()) {
            Coroutines.io {
                try {
                    val requestObject = JsonObject()
                    requestObject.addProperty("token", token)
                    userRepository.updateFcm(requestObject)
                } catch (ex: ApiException) {

                } catch (ex: NoInternetException) {

                } catch (e: UnknownHostException) {

                }
            }
        }
    }

    //Method to get user inviteId
    fun getInviteId() {
        // Shown before the launch; each success, failure and exception path below hides it again.
        dashboardActionInterface?.showLoader(true)
        Coroutines.io {
            try {
                val response = userRepository.getUserInviteId()
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    if (response.success) {
                        // The returned _id is passed on to the interface, which builds the invite
                        // link from it.
                        dashboardActionInterface?.generateInviteLink(response.data._id)
                    } else {
                        dashboardActionInterface?.showMessages(response.errors.message)
                    }
                }
            } catch (ex: ApiException) {
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    dashboardActionInterface?.showMessages(ex.message!!)
                }
            } catch (ex: NoInternetException) {
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    dashboardActionInterface?.showMessages(ex.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    dashboardActionInterface?.showMessages(e.message!!)
                }
            }
        }
    }

    fun checkAddressValidation(): Boolean {
        // True only when the coordinate list holds exactly two entries; a null anywhere in the
        // chain compares null to 2 and gives false, and a three-entry list also fails.
        return storeObject.value?.address?.location?.coordinates?.size == 2
    }

    fun setStoreSearchable(checked: Boolean) {
        Coroutines.io {
            try {
                // The request model gets only the searchable flag set here.
                val model = StoreRequestModel()
                model.searchable = checked
                val response = userRepository.patchSellerData(model)
                if (response.success) {
                    Coroutines.main {
                        // The confirmation text depends on the requested value, not on anything
                        // read from the response.
                        if (checked)
                            dashboardActionInterface?.showMessages("Your store will now be visible in your locality in search")
                        else
                            dashboardActionInterface?.showMessages("Your store will not be visible in your locality in search")
                    }
                } else {
                    Coroutines.main {
                        dashboardActionInterface?.showMessages(response.errors.message)
                    }
                }
            } catch (ex: ApiException) {
                Coroutines.main {
                    dashboardActionInterface?.showMessages(ex.message!!)
                }
            } catch (ex: NoInternetException) {
                Coroutines.main {
                    dashboardActionInterface?.showMessages(ex.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    dashboardActionInterface?.showMessages(e.message!!)
                }
            }
        }
    }

    fun getOrderDetails(orderId: String) {
        dashboardActionInterface?.showLoader(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getDeliveryOrderDetails(orderId)
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    if (response.success) {
                        // The status slug chooses the screen. For example, "outForDelivery" opens
                        // active delivery requests and "missed" shows nearby delivery persons. Any
                        // other slug does nothing beyond hiding the loader.
                        when (response.data.deliveryOrder.statusSlug) {
                            "accepted", "outForDelivery", "delivered" -> {
                                dashboardActionInterface?.showActiveDeliveryRequests()
                            }
                            "paidAndComplete" -> {
                                dashboardActionInterface?.showDeliveryHistory()
                            }
                            "missed" -> {
                                dashboardActionInterface?.showNearbyDeliveryPersons()
                            }
                        }
                    } else {
                        dashboardActionInterface?.showMessages(response.errors.message)
                    }
                }
            } catch (ex: ApiException) {
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    dashboardActionInterface?.showMessages(ex.message!!)
                }
            } catch (ex: NoInternetException) {
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    dashboardActionInterface?.showMessages(ex.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    dashboardActionInterface?.showLoader(false)
                    dashboardActionInterface?.showMessages(e.message!!)
                }
            }
        }
    }

    companion object {

        /**
         * Data-binding adapter for the profileImage attribute. It shows the default shop drawable
         * while loading and again when the load fails.
         */
        @BindingAdapter("profileImage")
        @JvmStatic
        fun profileImage(view: ImageView, imageUrl: String?) {
            Glide.with(view).load(imageUrl)
                .error(R.drawable.image_back_default_shop)
                .placeholder(R.drawable.image_back_default_shop)
                .into(view)
        }
    }
}
