/*
 * Asks sellerRepository for the seller's categories and, whatever the outcome, hides the
 * activity's progress bar. An ApiException, NoInternetException or UnknownHostException also
 * toasts its message; any other exception is not caught here and leaves the try. categoriesTask
 * makes the same request but sends success, API-error and no-internet outcomes to the
 * FetchCategoriesSuccess, FetchCategoriesApiError and FetchCategoriesNoInternet handlers, and
 * handles an unknown host itself.
 */
package com.bridevik.partnerapp.ui.inventory

import android.view.View
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.response.InventoryCategoryResponse
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.toast
import java.net.UnknownHostException

private fun InventoryActivity.fetchCategories() {
    Coroutines.main {
        try {
            // The response is only awaited here; a normal return just hides the progress bar.
            val response: InventoryCategoryResponse = sellerRepository.getSellerCategories()
            Coroutines.main {
                findViewById<View>(R.id.progressBar).setGone()
            }
        } catch (e: ApiException) {
            Coroutines.main {
                findViewById<View>(R.id.progressBar).setGone()
                toast(e.message)
            }
        } catch (e: NoInternetException) {
            Coroutines.main {
                findViewById<View>(R.id.progressBar).setGone()
                toast(e.message)
            }
        } catch (e: UnknownHostException) {
            Coroutines.main {
                findViewById<View>(R.id.progressBar).setGone()
                toast(e.message)
            }
        }
    }
}

/**
 * The work InventoryActivity.fetchCategories hands to Coroutines.io: each outcome goes, on the main
 * thread, to its FetchCategories* handler.
 */
fun categoriesTask(activity: InventoryActivity): suspend () -> Unit = {
    try {
        // Each handler is built with the activity plus either the response or the caught
        // exception, then invoked through Coroutines.main.
        val response: InventoryCategoryResponse = activity.sellerRepository.getSellerCategories()
        Coroutines.main {
            FetchCategoriesSuccess(activity, response).invoke()
        }
    } catch (e: ApiException) {
        Coroutines.main {
            FetchCategoriesApiError(activity, e).invoke()
        }
    } catch (e: NoInternetException) {
        Coroutines.main {
            FetchCategoriesNoInternet(activity, e).invoke()
        }
    } catch (e: UnknownHostException) {
        // No handler exists for this case, so the progress bar is hidden and the message toasted
        // inline.
        Coroutines.main {
            activity.findViewById<View>(R.id.progressBar).setGone()
            activity.toast(e.message)
        }
    }
}
