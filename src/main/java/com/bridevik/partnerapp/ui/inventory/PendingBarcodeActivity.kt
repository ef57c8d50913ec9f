/*
 * Shows a list of pending barcodes fetched from the seller repository. onCreate builds the
 * toolbar, then the network stack and repository, then the list adapter, and only then starts the
 * load. The request runs on an IO coroutine. Every result and every caught exception switches back
 * to a main coroutine, which hides the progress bar and then updates the title and list or shows a
 * toast.
 */
package com.bridevik.partnerapp.ui.inventory

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_pending_barcode.*
import java.net.UnknownHostException

class PendingBarcodeActivity : AppCompatActivity() {

    lateinit var sellerRepository: SellerRepository
    /**
     * Stays null until setRecycler runs. The load reaches it only through a safe call, so data
     * arriving before that would be dropped without error.
     */
    var adapter: PendingBarcodesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pending_barcode)
        setToolbar()

        val networkConnectionInterceptor = NetworkConnectionInterceptor(this)
        val restApi = RestApi(networkConnectionInterceptor)
        // sellerRepository is lateinit, so it must be assigned here before getPendingBarcodes
        // reads it; otherwise access throws.
        sellerRepository = SellerRepository(restApi)
        setRecycler()
        getPendingBarcodes()
    }

    private fun getPendingBarcodes() {

        progressBar.setVisible()
        // Only ApiException, NoInternetException and UnknownHostException are caught. Each of
        // these paths hides the progress bar before its toast, so the spinner does not stay on
        // after a failure.
        Coroutines.io {
            try {
                val response = sellerRepository.getPendingBarcodes()
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success){
                        // For example, three barcodes give the title "Pending Barcodes (3)". The
                        // !! holds because setToolbar has already installed the action bar.
                        supportActionBar!!.title = "Pending Barcodes (" + response.data.size + ")"
                        adapter?.setDataSet(response.data)
                    }else{
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    progressBar.setGone()
                    toast(e.message)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setToolbar arrives as android.R.id.home. The activity finishes,
        // and the call still falls through to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setRecycler() {
        rvBarcodes.layoutManager = LinearLayoutManager(this)
        adapter = PendingBarcodesAdapter()
        rvBarcodes.adapter = adapter
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.apply {
            title = "Pending Barcodes"
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }
}
