/*
 * Holds the first step of entering a seller's manual inventory item: the chosen name, description,
 * main category, category and optional sub category, plus an edit flag and the product being
 * edited. Category lists and an existing product are fetched through SellerRepository inside
 * Coroutines.io blocks and handed to the ManualStep1Action listener inside Coroutines.main.
 * onNextClicked checks the fields, builds a Gson JSON body and either creates a product or updates
 * the edited one, then passes the product id to the listener's showStep2. Progress and error text
 * reach the screen through the loading and message LiveData.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bridevik.partnerapp.data.datasource.StoreBrand
import com.bridevik.partnerapp.data.model.InventoryProduct
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import java.net.UnknownHostException

class ManualItemStep1ViewModel(val sellerRepository: SellerRepository) : ViewModel() {

    /**
     * Every listener call goes through a safe call, so results arriving while no listener is set
     * are dropped without error.
     */
    var listener: ManualStep1Action? = null

    /**
     * Both LiveData are written with postValue, so they can be set from inside the Coroutines.io
     * blocks; if several posts happen before the main thread runs, only the last value is
     * delivered.
     */
    private val loading: MutableLiveData<Boolean> = MutableLiveData()
    private val message: MutableLiveData<String> = MutableLiveData()

    /**
     * In edit mode this id is the fallback when product has not been loaded yet; if both are null,
     * the !! in onNextClicked throws.
     */
    var productId: String? = null
    var productName: String? = null
    var selectedMainCategory: Category? = null
    var selectedCategory: Category? = null
    var selectedSubCategory: Category? = null
    var description: String? = null


    /**
     * Filled by getManualItem; onNextClicked reads its active flag and _id only when editMode is
     * true.
     */
    var product: InventoryProduct? = null

    var editMode = false
    fun onSubCategoryClicked(view: View) {

    }

    fun onCategoryClicked(view: View) {


    }

    /**
     * Exposed as read-only LiveData so observers cannot post values themselves.
     */
    fun showLoading(): LiveData<Boolean> {
        return loading
    }

    fun showMessage(): LiveData<String> {
        return message
    }

    fun onMainCategoryClicked(view: View) {

    }

    fun onNextClicked(view: View) {
        // Checks run in order and stop at the first failure, so only one message is shown; a name
        // of only spaces passes because isNullOrEmpty does not trim.
        if (productName.isNullOrEmpty()) {
            message.postValue("Enter Product Name")
            return
        }
        if (selectedMainCategory == null) {
            message.postValue("Select Main Category")
            return
        }
        if (selectedCategory == null) {
            message.postValue("Select Category")
            return
        }

        // The null checks above make the !! on selectedMainCategory and selectedCategory below
        // safe from null.
        val jsonObject = JsonObject()
        jsonObject.addProperty("name", productName)
        jsonObject.addProperty("sellerManual", true)

        // A new product is always sent inactive, while an edit resends the loaded product's flag;
        // if product is still null, Gson writes a JSON null.
        if (editMode) {
            jsonObject.addProperty("active", product?.active)
        } else {
            jsonObject.addProperty("active", false)
        }


        // Entries go in hierarchy order: with no sub category the array holds two objects (main,
        // category), with one it holds three; each maps the Category's mysqlId to the key sqlId.
        val jsonArray = JsonArray()
        val mainCategory = JsonObject()
        mainCategory.addProperty("_id", selectedMainCategory!!._id)
        mainCategory.addProperty("name", selectedMainCategory!!.name)
        mainCategory.addProperty("slug", selectedMainCategory!!.slug)
        mainCategory.addProperty("sqlId", selectedMainCategory!!.mysqlId)

        jsonArray.add(mainCategory)

        val category = JsonObject()
        category.addProperty("_id", selectedCategory!!._id)
        category.addProperty("name", selectedCategory!!.name)
        category.addProperty("slug", selectedCategory!!.slug)
        category.addProperty("sqlId", selectedCategory!!.mysqlId)

        jsonArray.add(category)



        if (null != selectedSubCategory) {
            val subCategory = JsonObject()
            subCategory.addProperty("_id", selectedSubCategory!!._id)
            subCategory.addProperty("name", selectedSubCategory!!.name)
            subCategory.addProperty("slug", selectedSubCategory!!.slug)
            subCategory.addProperty("sqlId", selectedSubCategory!!.mysqlId)
            jsonArray.add(subCategory)
        }


        jsonObject.add("categories", jsonArray)

        // description is nested under the key long; a null description is written as JSON null.
        val descp = JsonObject()
        descp.addProperty("long", description)

        jsonObject.add("description", descp)

        // The brand block is added only when StoreBrand currently holds a brand; otherwise the
        // body has no brand key.
        val brand = StoreBrand.storeBrandObject
        if (brand != null) {

            val brandData = JsonObject()
            brandData.addProperty("name", brand.brandName)
            brandData.addProperty("slug", brand.brandSlug)
            brandData.addProperty("_id", brand.brandId)

            jsonObject.add("brand", brandData)
        }

        loading.postValue(true)
        Coroutines.io {
            try {
                val response = if (editMode) {
                    // Edit mode uses the loaded product's id, or the id it was opened with when
                    // Next is pressed before getManualItem has returned.
                    sellerRepository.updateProductManual(product?._id ?: productId!!, jsonObject)
                } else {
                    sellerRepository.createProduct(jsonObject)
                }
                // Loading is cleared before success is checked, so it ends for both a success and
                // an error response.
                loading.postValue(false)

                if (response.success) {
                    Coroutines.main {
                        if (editMode) {
                            listener?.showStep2(product?._id ?: productId!!)
                        } else {
                            // A new product has no id until the server returns one, so step 2 gets
                            // the id from the create response.
                            listener?.showStep2(response.data._id)
                        }
                    }
                } else {
                    // A failed response shows the server's error text instead of advancing.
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
     * Same loading, request, listener and error pattern as onNextClicked, but the result only goes
     * to showMainCatList and no state here changes.
     */
    fun getMainCategories() {
        loading.postValue(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getMainCategoriesList()
                loading.postValue(false)

                if (response.success) {
                    Coroutines.main {
                        listener?.showMainCatList(response.data)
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
     * getCategories and getSubCategories send the same repository request and differ only in which
     * listener method receives the list.
     */
    fun getCategories(originalCategoryId: String) {
        loading.postValue(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getSubCatFromCatBinBill(originalCategoryId)
                loading.postValue(false)

                if (response.success) {
                    Coroutines.main {
                        listener?.showCatList(response.data)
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

    fun getSubCategories(originalCategoryId: String) {
        loading.postValue(true)
        Coroutines.io {
            try {
                val response = sellerRepository.getSubCatFromCatBinBill(originalCategoryId)
                loading.postValue(false)

                if (response.success) {
                    Coroutines.main {
                        listener?.showSubCatList(response.data)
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
     * Loads an item for editing; the first element of the returned list becomes product and is
     * also sent to initData.
     */
    fun getManualItem(productId: String) {
        loading.postValue(true)
        Coroutines.io {
            try {

                val response = sellerRepository.getItem(productId)
                loading.postValue(false)

                if (response.success) {
                    // A successful but empty list leaves product unset and shows neither data nor
                    // a message.
                    if (response.data.size > 0) {
                        // product is assigned on the background block before initData runs, so
                        // onNextClicked can read it once the screen has been filled.
                        product = response.data.get(0)
                        Coroutines.main {
                            listener?.initData(response.data.get(0))
                        }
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
