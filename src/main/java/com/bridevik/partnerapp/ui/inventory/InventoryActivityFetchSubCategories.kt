/*
 * Fetches subcategories for a category id and acts on them on the main thread. A single result
 * calls showListing, and any other count calls showSheet with the list. Failed responses and the
 * three caught exceptions become a toast. The progress bar is hidden on every handled path, and
 * subCategoriesTask wraps the call as a suspend lambda.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.View

import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.Category
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast

import java.net.UnknownHostException

suspend fun InventoryActivity.fetchSubCategories(showAllCat: Boolean,
                                                 id : String,
                                                 showListing: () -> Unit,
                                                 showSheet: (ArrayList<Category>) -> Unit
){
    try {
        // showAllCat picks which repository endpoint is used; both must return a response with
        // success, data and errors.
        val response = if (showAllCat) {
            sellerRepository.getSubCatFromCatAll(id)
        } else {
            sellerRepository.getSubCatFromCat(id)
        }
        // The progress bar is hidden before branching, so it goes away on success and on a failed
        // response alike.
        Coroutines.main {
            findViewById<View>(R.id.progressBar).setGone()
            if (response.success) {
                // Exactly one subcategory skips the sheet; two or more, and also zero, go to
                // showSheet.
                if(response.data.size == 1) showListing()
                else showSheet(response.data)
            }else{
                toast(response.errors.message)
            }
        }
    }catch (e:ApiException){
        Coroutines.main {
            toast(e.message)
            findViewById<View>(R.id.progressBar).setGone()
        }
    }catch (e:NoInternetException){
        Coroutines.main {
            toast(e.message)
            findViewById<View>(R.id.progressBar).setGone()
        }
    }catch (e: UnknownHostException){
        Coroutines.main {
            toast(e.message)
            findViewById<View>(R.id.progressBar).setGone()
        }
    }
}

/**
 * The work InventoryActivity.getSubCategories hands to Coroutines.io.
 */
fun subCategoriesTask(activity: InventoryActivity,
                      showAllCat: Boolean,
                      id: String,
                      showListing: () -> Unit,
                      showSheet: (ArrayList<Category>) -> Unit
): suspend () -> Unit = {
    activity.fetchSubCategories(showAllCat, id, showListing, showSheet)
}
