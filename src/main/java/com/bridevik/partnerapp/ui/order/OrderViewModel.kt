/*
 * Holds one order for a seller screen and publishes it, a busy flag, user messages and the accept
 * button's enabled state as LiveData that the view observes. Item availability is sent to
 * SellerRepository on an IO coroutine, and the result is applied on the main thread before
 * orderActionListener is told to refresh. Fetching, accepting, rejecting, dispatching and
 * completing are handed to functions in the same package after the busy flag is raised. orderId,
 * orderData and orderActionListener must be set before the item and accept actions, since several
 * of those paths dereference them with !!. The status and charge helpers turn the current order
 * into View.VISIBLE or View.GONE for layout bindings, and the companion holds binding adapters for
 * images, dates and text colours.
 */
package com.bridevik.partnerapp.ui.order

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.google.gson.JsonObject
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.Utils
import kotlinx.coroutines.delay
import com.bridevik.partnerapp.ui.order.acceptOrderApi as sendAcceptOrder
import com.bridevik.partnerapp.ui.order.getOrderDetails as fetchOrderDetails

class OrderViewModel(
    val sellerRepository: SellerRepository,
    val userRepository: UserRepository
) : ViewModel() {
    /**
     * Writable backing state that the getters below expose only as read-only LiveData; internal
     * keeps direct writes inside this module.
     */
    internal var orderData = MutableLiveData<Order>()
    internal val isUpdating = MutableLiveData<Boolean>()
    internal val messages = MutableLiveData<String>()
    private val submitButtonVisibility = MutableLiveData<Boolean>()
    var orderId: String? = null
    var orderActionListener: OrderActionListener? = null
    fun isViewUpdating(): LiveData<Boolean> {
        return isUpdating
    }
    fun isSubmitButtonEnabled(): LiveData<Boolean> {
        return submitButtonVisibility
    }
    fun getOrderData(): LiveData<Order> {
        return orderData
    }
    fun getMessages(): LiveData<String> {
        return messages
    }
    fun setAvailability(itemPosition: Int, availability: Int, sendingReplacement: Boolean) {
        // Requires a loaded order with a cartSnapshot and a valid position; otherwise the !! or
        // the list index throws before any request is sent.
        val itemId = orderData.value?.cartSnapshot!!.items[itemPosition]._id
        setAvailabilityApi(availability, itemId, itemPosition, sendingReplacement)
    }

    private fun setAvailabilityApi(
        available: Int,
        itemId: String?,
        position: Int,
        sendingReplacement: Boolean
    ) {
        // Raised on the calling thread before the IO work starts and lowered on the main thread
        // once the response arrives.
        isUpdating.value = true
        Coroutines.io {
            val order = sellerRepository.setItemAvailability(
                orderId!!,
                itemId!!,
                JsonObject().apply {
                    addProperty("available", available)
                    addProperty("sendingReplacement", sendingReplacement)
                }
            )
            // The response is handled inside Coroutines.main so that LiveData can be written with
            // value rather than postValue.
            order.let {
                Coroutines.main {
                    isUpdating.value = false
                    if (it.success) {
                        // Only 1 and 0 change the cached item, and any other value leaves it as it
                        // was. The field is changed in place on the current Order, which does not
                        // notify LiveData observers, so the listener refreshes the rows.
                        when (available) {
                            1 -> orderData.value?.cartSnapshot?.items?.get(position)
                                ?.available = 1
                            0 -> orderData.value?.cartSnapshot?.items?.get(position)
                                ?.apply { this.available = 0; this.sendingReplacement = sendingReplacement }
                        }
                        orderActionListener?.markAsSplQtyReplacement()
                    } else {
                        // A failed response only reports the server message; the cached item keeps
                        // its previous availability.
                        messages.value = it.errors.message
                    }
                }
            }
        }
    }

    /**
     * The busy flag is raised here on the caller's thread, and the fetch runs off the main thread.
     */
    fun getOrderDetails() {
        isUpdating.value = true
        Coroutines.io {
            fetchOrderDetails()
        }
    }

    /**
     * Stops at the first item whose availableValue is -1, meaning it is still unmarked. For values
     * [1, -1, 0] it posts false at the second item, while an empty item list posts true. postValue
     * is used so this can run off the main thread.
     */
    fun acceptOrderVisibility(): Boolean {
        for (item in orderData.value!!.cartSnapshot.items) {
            if (item.availableValue == -1) {
                submitButtonVisibility.postValue(false)
                return false
            }
        }
        submitButtonVisibility.postValue(true)
        return true
    }

    fun onRejectedClicked(view: View) {
        orderActionListener?.openRejectDialog()
    }

    fun onAcceptOrderClicked(view: View) {
        onAcceptClicked()
    }
    /**
     * The 500 ms pause keeps the busy indicator showing briefly before the accept dialog opens.
     * The listener must be set, or the !! throws on the main thread.
     */
    fun onAcceptClicked() {
        if (acceptOrderVisibility()) {
            isUpdating.value = true
            Coroutines.io {
                delay(500)
                Coroutines.main {
                    isUpdating.value = false
                    orderActionListener!!.openAcceptDialog()
                }
            }
        } else {
            // Reached when any item is still unmarked, and also disables the submit button through
            // acceptOrderVisibility.
            messages.postValue("Please mark \u201cAvailable\u201d or \u201cNot Available\u201d to accept the order")
        }

    }
    fun onOutForDeliveryClicked(view: View) {
        isUpdating.value = true
        Coroutines.io {
            outForDeliveryRequest()
        }
    }
    fun onCompleteOrderClicked(view: View) {
        isUpdating.value = true
        Coroutines.io {
            // Builds a CompleteOrderAction around this view model and invokes it at once through
            // its invoke operator.
            CompleteOrderAction(this)()
        }
    }
    fun acceptOrderApi(
        mrp: String,
        deliveryCharges: String,
        payableAmount: String,
        upiId: String?
    ) {
        isUpdating.value = true
        Coroutines.io {
            // The request itself (AcceptOrderApi.kt) takes payableAmount before deliveryCharges,
            // the reverse of this method's parameter order, and leaves out a null upiId.
            sendAcceptOrder(mrp, payableAmount, deliveryCharges, upiId)
        }
    }

    fun rejectOrderApi() {
        isUpdating.value = true
        Coroutines.io {
            rejectOrderRequest()
        }

    }

    fun validateChargesData(
        enteredMrp: String,
        enteredDeliveryCharges: String,
        enteredPayableAmount: String
    ): Boolean {
        return when {
            enteredDeliveryCharges.isEmpty() -> {
                messages.postValue("Enter Delivery Charges")
                false
            }
            enteredPayableAmount.isEmpty() -> {
                messages.postValue("Enter Payable Amount")
                false
            }
            enteredMrp.last() == '.' -> {
                messages.postValue("Invalid MRP")
                false
            }
            enteredDeliveryCharges.last() == '.' -> {
                messages.postValue("Invalid Delivery Charge")
                false
            }
            enteredPayableAmount.last() == '.' -> {
                messages.postValue("Invalid Payable Amount")
                false
            }
            enteredMrp != "0"  && enteredPayableAmount.toDouble() > enteredMrp.toDouble() -> {
                messages.postValue("Payable amount can not be greater them MRP")
                false
            }
            else -> true
        }
    }

    /**
     * The match ignores case. With no order loaded, the nullable equals compares null against
     * "placed" and returns false, so the result is GONE.
     */
    fun isStatusNewOrder(): Int {
        return if (orderData.value?.statusSlug.equals("placed", ignoreCase = true)
            || orderData.value?.statusSlug.equals("viewed", ignoreCase = true)
        ) View.VISIBLE else View.GONE
    }

    fun isStatusConfirmed(): Int {
        return if (orderData.value?.statusSlug.equals(
                "Confirmed",
                ignoreCase = true
            )
        ) View.VISIBLE else View.GONE
    }

    fun isStatusOutForDelivery(): Int {
        return if (orderData.value?.statusSlug.equals(
                "outForDelivery",
                ignoreCase = true
            )
        ) View.VISIBLE else View.GONE
    }

    fun getOrderStatus(): String? {
        return orderData.value?.statusSlug
    }

    fun onCallCustomerClicked(view: View) {
        val mobileNumber = orderData.value?.user?.mobileNumber
        orderActionListener?.onCallCustomer(mobileNumber)
    }

    fun specialInstructionVisibility(): Int {
        val specialInstructions = getSpecialInstructions()
        return if (!specialInstructions.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Each instruction becomes a "-" line ending in a newline. For ["No onion"] and "Ring bell"
     * the result is "-No onion\n-Ring bell\n", and with neither present it is empty, which makes
     * specialInstructionVisibility return GONE.
     */
    fun getSpecialInstructions(): String {
        val specialInstruction: ArrayList<String>? = orderData.value?.specialInstruction
        val customInstruction: String? = orderData.value?.customInstruction
        val stringBuilder = StringBuilder()
        if (!specialInstruction.isNullOrEmpty() && specialInstruction.size > 0) {
            for (str in specialInstruction) {
                stringBuilder.append("-$str\n")
            }
        }
        if (!customInstruction.isNullOrEmpty()) {
            stringBuilder.append("-$customInstruction\n")
        }
        return stringBuilder.toString()
    }

    /**
     * Shows the charges block whenever any MRP text exists, even one that is zero.
     */
    fun chargesVisibility(): Int {
        return if (orderData.value?.mrp.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Stricter than chargesVisibility: an MRP of "0.00" parses to 0.0, so the MRP row is GONE
     * while the charges block stays visible.
     */
    fun chargesMrpVisibility(): Int {
        return if (!orderData.value?.mrp.isNullOrEmpty() && orderData.value?.mrp!!.toDouble() != 0.0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
    companion object {
        @BindingAdapter("bind:imageUrl")
        @JvmStatic
        fun loadImage(imageView: ImageView, url: String?) {
            // The same default drawable is shown while the image loads and again if loading fails.
            Glide.with(imageView).load(url).error(R.drawable.ic_default_user)
                .placeholder(R.drawable.ic_default_user).into(imageView)
        }

        @BindingAdapter("bind:setOrderDate")
        @JvmStatic
        fun setOrderDate(textView: TextView, date: String?) {
            // A null date leaves the view's existing text as it is.
            if (date != null)
                textView.text = Utils.getFormattedDate(0, date, 4)
        }

        @BindingAdapter("bind:setTextColor")
        @JvmStatic
        fun setTextColor(view: TextView, color: String?) {
            // A null or empty colour keeps the current text colour; any other value goes to
            // Color.parseColor, which throws IllegalArgumentException for strings it does not
            // recognise.
            if (!color.isNullOrEmpty()) {
                view.setTextColor(Color.parseColor(color))
            }
        }
    }
}
