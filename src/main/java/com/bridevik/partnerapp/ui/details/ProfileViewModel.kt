/*
 * Holds a seller's store details for a profile screen. getSellerDetails fetches them on an IO
 * coroutine through the repository and posts a successful response's data into private mutable
 * LiveData, which the UI observes through the read-only storeDetails. A data-binding adapter loads
 * a "profileImage" URL into an ImageView, and a capture-image click is forwarded to an optional
 * listener.
 */
package com.bridevik.partnerapp.ui.details

import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bumptech.glide.Glide
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class ProfileViewModel(val userRepository: UserRepository) : ViewModel() {

    private var storeObject= MutableLiveData<Store>()
    /**
     * Read-only view of storeObject, so only this class can change the value.
     */
    val storeDetails: LiveData<Store>
        get() = storeObject


    var profileActionListener: ProfileActionListener? = null

    companion object {
        @JvmStatic
        @BindingAdapter("profileImage")
        fun profileImage(imageView: ImageView, imgUrl: String?) {
            // The default shop drawable shows while the image loads and again if the load fails.
            Glide.with(imageView)
                .load(imgUrl)
                .error(R.drawable.image_back_default_shop)
                .placeholder(R.drawable.image_back_default_shop)
                .into(imageView)
        }
    }


    fun getSellerDetails(){
        Coroutines.io {
            try {
                val storeResponse=userRepository.getSellerDetails()
                // When success is false nothing is posted, and observers keep any earlier value.
                if (storeResponse.success){
                    // postValue is used because this runs off the main thread.
                    storeObject.postValue(storeResponse.data)
                }
            }catch (e: ApiException){

            }catch (e: NoInternetException){

            }catch (e: UnknownHostException){

            }
        }
    }
    fun onCaptureImageClicked(view: View) {
        // With no listener set, the click does nothing.
        if (profileActionListener != null) {
            profileActionListener!!.onCaptureImageClicked()
        }
    }
}
