/*
 * Shows a list of FAQs fetched from the server, with a spinner that switches between English and
 * Hindi content. onCreate builds the repository, then sets up the toolbar, the recycler and the
 * spinner before the first fetch in English. getFaqs runs the request on an IO coroutine and
 * switches to the main thread to hide the progress bar and either fill the adapter or show a
 * toast. Tapping a row flips that FAQ's expandState and redraws only that row.
 */
package com.bridevik.partnerapp.ui.dashboard.faq

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import kotlinx.android.synthetic.main.activity_faq.*
import java.net.UnknownHostException

class FaqActivity : AppCompatActivity() {
    lateinit var adapter: FaqAdapter
    lateinit var userRepository: UserRepository
    /**
     * Holds the same list that was last passed to the adapter, so click positions index the same
     * items the adapter shows.
     */
    var faqs = ArrayList<Faq>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_faq)
        val api: RestApi =
            RestApi(NetworkConnectionInterceptor(this))
        userRepository = UserRepository(api, null, this)
        setToolbar()
        // Must run before getFaqs, because getFaqs later writes to the lateinit adapter created
        // here.
        setRecycler()
        setSpinner()
        getFaqs("faq-english")
    }

    private fun setSpinner() {
        val list = ArrayList<String>()
        list.add("English")
        list.add("Hindi")
        val dataAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, list)

        // Drop down layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        // attaching data adapter to spinner
        sLanguage.adapter = dataAdapter
        sLanguage.setSelection(0,false)
        sLanguage.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is "English", matching the order the list was filled in; any other
                // position loads the Hindi key.
                if(position==0){
                    getFaqs("faq-english")
                }else{
                    getFaqs("faq-hindi")
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    private fun getFaqs(language: String) {
        progressBar.setVisible()
        // The repository call runs off the main thread, so every view change below is posted back
        // through Coroutines.main.
        Coroutines.io {
            try {
                val response = userRepository.getFaqs(language)
                Coroutines.main {
                    progressBar.setGone()
                    if (response.success) {
                        // Both faqs and the adapter receive response.data, so the click handler
                        // toggles the very objects the adapter binds.
                        faqs = response.data
                        adapter.setDataSet(response.data)
                    } else {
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

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Frequently Asked Questions"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen; the event still goes to super afterwards.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setRecycler() {
        rvFaq.layoutManager = LinearLayoutManager(this)
        adapter = FaqAdapter()
        rvFaq.adapter = adapter
        adapter.listener = object : FaqListener {
            override fun onFaqClicked(position: Int) {
                // For example, tapping row 2 turns faqs[2].expandState from false to true, and
                // only row 2 is rebound.
                faqs[position].expandState = !faqs[position].expandState
                adapter.notifyItemChanged(position)
            }
        }
    }

}
