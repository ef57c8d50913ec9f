/*
 * Backs the second step of manual item entry: it loads a product with its variants, loads
 * measurement names, deletes variants or the whole product, and submits the item. Work runs inside
 * Coroutines.io, and results reach the screen through the loading and message LiveData or through
 * listener callbacks run via Coroutines.main. getManualItem must finish before a non-edit submit,
 * because only it sets product. Deleting a variant reloads the item so that variants stays
 * current.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.model.ProductVariantDataProduct
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

class ManualItemStep2ViewModel(
    val sellerRepository: SellerRepository
) : ViewModel() {

    /**
     * Receives screen actions; when null, every callback is skipped.
     */
    var listener: ManualStep2Actions? = null
    var editMode: Boolean = false
    var product : InventoryProduct? = null



    /**
     * Blocks submission until at least one variant exists; in edit mode it only closes the screen,
     * otherwise it sends a body of active set to true for the loaded product.
     */
    fun onSubmitClicked(view: View){
        // Stays null until getManualItem posts variants, including when the server returned no
        // items.
        if (variants.value == null){
            message.postValue("Add Variant")
            return
        }
        if (variants.value!!.isEmpty()){
            message.postValue("Add Variant")
            return
        }
        if (editMode){
            listener?.finishActivity()
        } else {
            val jsonObject = JsonObject()
            jsonObject.addProperty("active", true)
            loading.postValue(true)

            Coroutines.io {
                try {
                    // Requires product set by getManualItem; the non-null assertion throws
                    // otherwise, and none of the catch clauses below handle that exception.
                    val response = sellerRepository.updateProductManual(product!!._id, jsonObject)
                    loading.postValue(false)
                    if (response.success) {
                        message.postValue("Item has been added successfully")
                        // Listener work is moved to the main thread because the callback drives
                        // the screen.
                        Coroutines.main {
                            listener?.onSubmitClicked()
                        }
                    } else {
                        message.postValue(response.errors.message)
                    }
                } catch (e: ApiException) {
                    loading.postValue(false)
                    message.postValue(e.message)
                } catch (e: NoInternetException) {
                    loading.postValue(false)
                    message.postValue(e.message)
                } catch (e: UnknownHostException) {
                    loading.postValue(false)
                    message.postValue(e.message)
                }
            }
        }
    }

    fun addMeasurement(view: View){
        listener?.showAddMeasurementDialog(null)
    }

    /**
     * Both are written from background coroutines, which is why postValue is used throughout
     * instead of setValue.
     */
    val loading = MutableLiveData<Boolean>()
    val message = MutableLiveData<String>()
    private val variantsData = MutableLiveData<ArrayList<ProductVariantDataProduct>>()
    /**
     * Replaced from a background thread; readers see an empty list until getMeasurements succeeds.
     */
    var measurements : ArrayList<String> = ArrayList()

    /**
     * Exposes variantsData read-only, so only this class can change the list.
     */
    val variants : LiveData<ArrayList<ProductVariantDataProduct>>
        get() = variantsData

    fun showLoading(): LiveData<Boolean> {
        return loading
    }

    fun showMessage(): LiveData<String> {
        return message
    }

    /**
     * Success only replaces measurements without notifying observers, so callers must read the
     * field later.
     */
    fun getMeasurements() {
        loading.postValue(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getMeasurements()
                loading.postValue(false)
                if (response.success) {
                    measurements = response.data
                } else {
                    message.postValue(response.errors.message)
                }
            } catch (e: ApiException) {
                loading.postValue(false)
                message.postValue(e.message)
            } catch (e: NoInternetException) {
                loading.postValue(false)
                message.postValue(e.message)
            } catch (e: UnknownHostException) {
                loading.postValue(false)
                message.postValue(e.message)
            }
        }
    }

    fun getManualItem(productId: String){
        loading.postValue(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getItem(productId)
                loading.postValue(false)
                if (response.success) {
                    // Only the first returned item is used; an empty list leaves product and
                    // variants unchanged and posts no message.
                    if (response.data.size > 0){
                        product = response.data[0]
                        variantsData.postValue(response.data[0].variants)
                    }
                } else {
                    message.postValue(response.errors.message)
                }
            } catch (e: ApiException) {
                loading.postValue(false)
                message.postValue(e.message)
            } catch (e: NoInternetException) {
                loading.postValue(false)
                message.postValue(e.message)
            } catch (e: UnknownHostException) {
                loading.postValue(false)
                message.postValue(e.message)
            }
        }

    }

    /**
     * Failures are ignored silently and loading is never shown; on success the item is fetched
     * again, starting a second io coroutine.
     */
    fun removeProductVariation(id: String, productId: String){
        Coroutines.io {
            try {
                val response = sellerRepository.removeVariationManual(id)
                if (response.success) {
                    getManualItem(productId)
                }
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }

    /**
     * On success it posts a confirmation and closes the screen; failures post no message.
     */
    fun removeProduct(id: String){
        Coroutines.io {
            try {
                val response = sellerRepository.removeProduct(id)
                if (response.success) {
                    message.postValue("Product Deleted")
                    Coroutines.main {
                        listener?.finishActivity()
                    }
                }
            } catch (e: ApiException) {
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }
}
