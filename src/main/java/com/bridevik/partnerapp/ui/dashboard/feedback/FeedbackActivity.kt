/*
 * Shows the customer feedback list with a toolbar, a placeholder view and a RecyclerView. onCreate
 * builds the repository and sets up the toolbar, placeholder and list once. Every onResume fetches
 * feedback on an IO coroutine and posts each UI change back through Coroutines.main. On success,
 * the values of the response's feedback map become the adapter's data set. An unsuccessful
 * response or any of the three caught exceptions shows a toast and hides the progress bar.
 */
package com.bridevik.partnerapp.ui.dashboard.feedback

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.FeedBack
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_feedback.*
import java.net.UnknownHostException

class FeedbackActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate, which runs before onResume calls getFeedBacks, so it is set before
     * first use.
     */
    lateinit var userRepository: UserRepository
    lateinit var adapter: FeedbackAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        userRepository = UserRepository(RestApi(NetworkConnectionInterceptor(this)),
            null, this)
        setToolbar()
        setPlaceholder()
        setRecycler()
    }

    /**
     * Runs on every return to this screen, so the list is fetched again each time, not only when
     * the activity is created.
     */
    override fun onResume() {
        super.onResume()
        getFeedBacks()
    }

    private fun setRecycler() {
        rvMain.layoutManager = LinearLayoutManager(this)
        adapter = FeedbackAdapter()
        rvMain.adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow closes the activity, and the item is still passed to super, whose
            // result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun getFeedBacks() {
        Coroutines.io {
            try {
                val response = userRepository.getUsersFeedback()
                if (response.success) {
                    // The progress bar is hidden as soon as success is known, before the list is
                    // built.
                    Coroutines.main {
                        progressBar.visibility = View.GONE
                    }
                    val feedback = response.data.userFeedback
                    if (feedback != null) {
                        // Only the map's values are kept, in the map's key iteration order; the !!
                        // assumes no key maps to null.
                        val keys = feedback.keys
                        val list = ArrayList<FeedBack>()
                        keys.forEach {
                            list.add(feedback.get(it)!!)
                        }
                        Coroutines.main {
                            adapter.setDataSet(list)
                        }
                        // An empty map leaves the placeholder's visibility as it was; only a null
                        // map sets it to VISIBLE.
                        if (list.size > 0) {
                            Coroutines.main {
                                placeholder.visibility = View.GONE
                            }
                        }
                    } else {
                        Coroutines.main {
                            placeholder.visibility = View.VISIBLE
                        }
                    }
                } else {
                    Coroutines.main {
                        toast(this, response.errors.message)
                        progressBar.visibility = View.GONE
                    }
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    toast(this, e.message!!)
                    progressBar.visibility = View.GONE
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    toast(this, e.message!!)
                    progressBar.visibility = View.GONE
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    toast(this, e.message!!)
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // setSupportActionBar must come first; otherwise supportActionBar would be null and the !!
        // would throw.
        supportActionBar!!.title = "Customer Feedback"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    fun setPlaceholder() {
        // Looks up the image and message children inside the placeholder view and fills them with
        // the feedback-specific drawable and string.
        placeholder.findViewById<ImageView>(R.id.ivMain).setImageResource(R.drawable.ic_placeholder_feedback)
        placeholder.findViewById<TextView>(R.id.tvMessage).text = getString(R.string.text_feedback_placeholder)
    }
}
