/*
 * Shows a scrollable list of delivery order history fetched from the server. onCreate builds a
 * repository over a REST client with a network interceptor, then sets up the toolbar and the
 * RecyclerView. It starts the fetch last. The adapter's listener opens the phone dialer or a
 * WhatsApp message for a tapped number. The fetch runs on an IO coroutine and hands the response
 * or error back to the main thread, which hides the spinner and fills the list, toggles the empty
 * placeholder or shows a toast.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.DeliveryHistoryActions
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.DeliveryHistoryAdapter
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_delivery_history.*
import java.net.UnknownHostException

class DeliveryHistoryActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any fetch starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sellerRepository: SellerRepository
    /**
     * Created in setRecycler; the fetch result handler writes into it, so setRecycler must run
     * first.
     */
    lateinit var adapter: DeliveryHistoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_history)
        val networkConnectionInterceptor = NetworkConnectionInterceptor(this)
        val restApi = RestApi(networkConnectionInterceptor)
        sellerRepository = SellerRepository(restApi)


        setToolbar()

        setRecycler()
        // Must come after setRecycler, because the response callback calls adapter.setDataSet.
        getDeliveryHistory()

    }

    private fun setRecycler() {
        rvDeliveryHistory.layoutManager = LinearLayoutManager(this)
         adapter = DeliveryHistoryAdapter()
        rvDeliveryHistory.adapter = adapter
        adapter.listener = (object : DeliveryHistoryActions {
            override fun onCallClicked(number: String) {
                // ACTION_DIAL only pre-fills the dialer, so no call permission is needed.
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
                startActivity(intent)
            }

            override fun onWhatsappClicked(number: String) {
                // Passes an empty message text, so only the target number is supplied.
                Utils.sendWhatsappMessage(this@DeliveryHistoryActivity, "", number)
            }

        })

    }

    private fun getDeliveryHistory() {
        progressBar.setVisible()
        // The repository call is made off the main thread. Every view update is posted back
        // through Coroutines.main.
        Coroutines.io{
            try{
               val response = sellerRepository.getDeliveryOrderHistoryList()
                Coroutines.main {
                    progressBar.setGone()
                    placeholder.setGone()
                    if (response.success) {
                        adapter.setDataSet(response.data)
                        if (response.data.size > 0)placeholder.setGone()
                        else placeholder.setVisible()
                    }
                    else toast(this@DeliveryHistoryActivity,response.errors.message)

                }
            } catch (e: ApiException) {
                // Each caught failure type hides the spinner and toasts the exception message;
                // other exception types are not caught here.
                Coroutines.main {
                    progressBar.setGone()
                    toast(this@DeliveryHistoryActivity,e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(this@DeliveryHistoryActivity,e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(this@DeliveryHistoryActivity,e.message!!)

                }
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Delivery History"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // The toolbar's up arrow is handled as a back press.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
