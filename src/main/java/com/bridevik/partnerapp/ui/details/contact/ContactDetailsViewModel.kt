/*
 * Backs a contact-details form where a seller enters a shop name, an optional alternate number and
 * a logo image, then submits them. LiveData fields carry a progress flag, alert text and the
 * chosen image URL to the view, and a ContactDetailsActions callback receives navigation requests.
 * Picking an image runs getSignedURL, which on success calls uploadImage, and uploadImage writes
 * the image URL into storeRequestObject. onSubmitClicked then validates the form and sends that
 * same object through userRepository.patchSellerData. In edit mode, editMode and storeObject must
 * be set before initData runs, or nothing is prefilled.
 */
package com.bridevik.partnerapp.ui.details.contact

import android.net.Uri
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bridevik.partnerapp.data.model.Location
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreImage
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException

import java.net.UnknownHostException

class ContactDetailsViewModel(internal val userRepository: UserRepository) : ViewModel() {
    var isUpdating = MutableLiveData<Boolean>()
    var messages = MutableLiveData<String>()
    var selectedImageUrl = MutableLiveData<String>()
    var mobileNumber: String? = userRepository.mobileNumber
    /**
     * Request body shared by the image and submit flows: uploadImage fills storeImages and logo,
     * and onSubmitClicked adds the name, alternate number and onboarded flag just before sending
     * it.
     */
    var storeRequestObject = StoreRequestModel()
    var contactDetailsActions: ContactDetailsActions? = null
    var storeName: String? = null
    var alternateNumber: String? = null
    var editMode: Boolean = false
    var location: Location? = null
    var storeObject: Store? = null

    fun initData() {
        // Copies the stored name, first alternate number, logo and location into the form fields.
        // The logo goes through postValue, so observers receive it later on the main thread.
        if (editMode) {
            // Falls back to an empty number when the store has none
            alternateNumber = try {
                // A null storeObject, a null list or an empty list all throw here and end in the
                // catch.
                storeObject?.alternateNumber!![0]
            } catch (e: Exception) {
                ""
            }
            // With a null storeObject, the name, logo and location all become null.
            storeName = storeObject?.name
            selectedImageUrl.postValue(storeObject?.logo)
            location = storeObject?.address?.location
        }
    }

    fun showprogressView(): LiveData<Boolean> {
        return isUpdating
    }

    fun showAlertMessages(): LiveData<String> {
        return messages
    }

    fun getSelectedImageUrl_2(): LiveData<String> {
        return selectedImageUrl
    }

    fun onSubmitClicked(view: View) {
        // A shop name is required. An alternate number is optional but must be at least 10
        // characters when given: "98765" (5 characters) is rejected, while an empty value is sent
        // as a list holding one empty string.
        if (storeName.isNullOrEmpty()) {
            messages.value = "Enter Shop Name"
            return
        }
        if (!alternateNumber.isNullOrEmpty()) {
            if (alternateNumber!!.length < 10) {
                messages.value = "Enter Alternate No."
                return
            } else {
                storeRequestObject.alternateNumber = arrayListOf(alternateNumber!!)
            }
        } else {
            storeRequestObject.alternateNumber = arrayListOf("")
        }
        storeRequestObject.name = storeName
        storeRequestObject.onBoarded = true
        // Edit mode goes through patchSellerData, which shows progress and reports
        // onSellerDataPatched. Otherwise the request is sent here with no progress flag, and on
        // success it marks onboarding as done and opens store details with the same request
        // object.
        if (editMode) {
            storeRequestObject.onBoarded = true
            patchSellerData()
        } else {
            Coroutines.io {
                try {
                    val response = userRepository.patchSellerData(storeRequestObject)
                    Coroutines.main {
                        if (response.success) {
                            userRepository.onBoardingStatus = true
                            contactDetailsActions?.openStoreDetails(storeRequestObject)
                        } else {
                            messages.value = response.errors.message
                        }
                    }
                } catch (e: ApiException) {
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                } catch (e: NoInternetException) {
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                } catch (e: UnknownHostException) {
                    Coroutines.main {
                        messages.value = e.message!!
                    }
                }
            }
        }
    }

    /**
     * Raises the progress flag, sends storeRequestObject on the IO dispatcher and lowers the flag
     * on every handled path. Only the three listed exception types are caught.
     */
    fun patchSellerData() {
        isUpdating.postValue(true)
        Coroutines.io {
            try {
                val response = userRepository.patchSellerData(storeRequestObject)
                Coroutines.main {
                    isUpdating.postValue(false)
                    if (response.success) {
                        contactDetailsActions?.onSellerDataPatched()
                    } else {
                        messages.postValue(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
            } catch (e: NoInternetException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
            } catch (e: UnknownHostException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
            }
        }
    }

    fun onLocationPickerClicked(view: View) {
        contactDetailsActions?.openLocationPicker()
    }

    fun selectImage(view: View) {
        contactDetailsActions?.onSelectImage()
    }


    /**
     * First step of an image upload: fetches a signed upload URL together with a separate fetch
     * URL, then passes both and the chosen image to uploadImage. The progress flag drops briefly
     * before uploadImage raises it again.
     */
    fun getSignedURL(selectedImage: Uri) {
        isUpdating.postValue(true)
        Coroutines.io {
            try {
                val response = userRepository.getSignedUrl()
                Coroutines.main {
                    isUpdating.postValue(false)
                    if (response.success) {
                        uploadImage(response.data.signedUrl,
                            response.data.url, selectedImage)
                    } else {
                        messages.postValue(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
            } catch (e: NoInternetException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
            } catch (e: UnknownHostException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
            }
        }
    }


    /**
     * The upload runs inside Coroutines.main. After a successful upload, the fetch URL is stored
     * both as the single profilePicture StoreImage and as the logo, then posted so the view shows
     * the new image.
     */
    private fun uploadImage(signedUrl: String, imageFetchUrl: String, selectedImage: Uri) {
        isUpdating.postValue(true)
        Coroutines.main {
            try {
                userRepository.uploadImage(signedUrl, selectedImage)
                isUpdating.postValue(false)
                storeRequestObject.storeImages = arrayListOf(
                    StoreImage(true, "profilePicture",
                        imageFetchUrl))
                storeRequestObject.logo = imageFetchUrl
                selectedImageUrl.postValue(imageFetchUrl)
            } catch (e: ApiException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
                // Posting null clears the image the view shows after a failed upload.
                selectedImageUrl.postValue(null)
            } catch (e: NoInternetException) {
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
                selectedImageUrl.postValue(null)
            } catch (e: UnknownHostException) {
                // On this path, selectedImageUrl keeps its previous value.
                isUpdating.postValue(false)
                messages.postValue(e.message!!)
            }
        }
    }

}
