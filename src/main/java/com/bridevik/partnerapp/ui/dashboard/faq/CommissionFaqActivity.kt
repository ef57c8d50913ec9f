/*
 * Fetches one FAQ list on an IO coroutine and shows it in an expandable RecyclerView. onCreate
 * sets up the toolbar and the recycler before starting the fetch, because the result handler
 * writes into adapter, which setRecycler initialises. The loaded list is kept in faqs as well as
 * handed to the adapter. Taps toggle expandState on faqs by position before redrawing that row.
 */
package com.bridevik.partnerapp.ui.dashboard.faq

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.Faq
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_commission_faq.*
import java.net.UnknownHostException

/**
 * Questions and answers about commission, opened from the dashboard's Commission tile. Same
 * pattern as FaqActivity, with one list (app setting "faq-commission") and no language choice.
 */
class CommissionFaqActivity : AppCompatActivity() {
    lateinit var adapter: FaqAdapter
    lateinit var userRepository: UserRepository
    var faqs = ArrayList<Faq>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commission_faq)
        // The second client is passed as null; this screen calls only getFaqs on the repository.
        userRepository = UserRepository(RestApi(NetworkConnectionInterceptor(this)), null, this)
        setToolbar()
        setRecycler()
        getFaqs()
    }

    private fun getFaqs() {
        progressBar.setVisible()
        // The request runs off the main thread; every handled result path switches back with
        // Coroutines.main before touching views.
        Coroutines.io {
            try {
                val response = userRepository.getFaqs("faq-commission")
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        faqs = response.data
                        adapter.setDataSet(response.data)
                    } else {
                        // A failed response hides the spinner and shows the server's error text,
                        // leaving faqs and the adapter as they were.
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                // Each caught error hides the spinner and toasts its message; the list stays as it
                // was.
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

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The bar was set on the line above, so these !! calls find it present.
        supportActionBar!!.title = "Commission"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setRecycler() {
        rvFaq.layoutManager = LinearLayoutManager(this)
        adapter = FaqAdapter()
        rvFaq.adapter = adapter
        adapter.listener = object : FaqListener {
            override fun onFaqClicked(position: Int) {
                // Example: tapping row 2 flips faqs[2].expandState and rebinds only row 2, which
                // then reads the new state.
                faqs[position].expandState = !faqs[position].expandState
                adapter.notifyItemChanged(position)
            }
        }
    }
}
