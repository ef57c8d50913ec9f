/*
 * Shows the pending delivery requests in a list, reloading them from the seller repository each
 * time the page resumes and whenever the list adapter asks for a refresh. onViewCreated builds the
 * API client and repository and wires the RecyclerView and adapter. That must happen before
 * onResume runs the loader, which relies on both lateinit fields. Loading runs on an IO coroutine
 * and posts each outcome back to the main thread, where it first checks that the view still
 * exists. Each successful load also tells the parent listener so it can refresh its active count.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.PendingRequestActions
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.PendingRequestAdapter
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import java.io.IOException
import java.net.UnknownHostException

class PendingRequestFragment : Fragment() {

    lateinit var sellerRepository: SellerRepository
    lateinit var adapter: PendingRequestAdapter
    /**
     * Set by the pager adapter when it creates this page; while null, successful loads notify no
     * one.
     */
    var listener : DeliveryOrderListingActions? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pending_request, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val networkConnectionInterceptor =
            NetworkConnectionInterceptor(requireContext())
        val api = RestApi(networkConnectionInterceptor)
        sellerRepository = SellerRepository(api)

        requireView().findViewById<RecyclerView>(R.id.rvMain).run {
            layoutManager = LinearLayoutManager(this@PendingRequestFragment.context)
        }
        adapter = PendingRequestAdapter()
        requireView().findViewById<RecyclerView>(R.id.rvMain).run {
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // qualified this is needed to read the fragment's field.
            adapter = this@PendingRequestFragment.adapter
        }
        adapter.listener = (object : PendingRequestActions{
            override fun refreshList() {
                // A refresh requested after the fragment is detached is ignored, since the loader
                // needs the view.
                if(context != null){
                    getPendingDeliveryRequests()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        getPendingDeliveryRequests()
    }

    override fun onPause() {
        super.onPause()
        // The countdowns stop while the page is not shown; onResume reloads and restarts them.
        adapter.cancelTimers()
    }

    private fun getPendingDeliveryRequests(){
        // Shown on the calling thread before the request starts; the success path and each catch
        // branch hide it again.
        requireView().findViewById<View>(R.id.progressBar).setVisible()
        Coroutines.io {
            try {
                val response = sellerRepository.getPendingDeliveryOrderList()
                Coroutines.main {
                    // The view may be destroyed while the request is in flight; requireView would
                    // then throw, so the result is dropped.
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    // Hidden up front, then shown again only when a successful load returns an
                    // empty list; a failed response leaves it hidden.
                    requireView().findViewById<View>(R.id.placeholder).setGone()
                    if(response.success){
                        adapter.setDataSet(response.data)
                        // Called after every successful load, including an empty one.
                        listener?.getActiveCount()
                        if(response.data.isNotEmpty())requireView().findViewById<View>(R.id.placeholder)
                            .setGone()
                        else requireView().findViewById<View>(R.id.placeholder)
                            .setVisible()
                    }
                    else{
                        context?.run {
                            // An unsuccessful response shows the server's error message instead of
                            // changing the list.
                            this.toast(response.errors.message)
                        }
                    }
                }

            } catch (e: ApiException) {
                // Every failure path hides the progress bar and shows the exception message as a
                // toast, leaving the current list as it is.
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    context?.run {
                        this.toast(e.message!!)
                    }
                }

            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    context?.run {
                        this.toast(e.message!!)
                    }
                }
            } catch (e: UnknownHostException) {
                // UnknownHostException is itself an IOException, so it must stay ahead of the
                // IOException clause to reach this branch.
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    context?.run {
                        this.toast(e.message!!)
                    }
                }
            } catch (e: IOException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).setGone()
                    context?.run {
                        // toString turns a null message into text rather than failing.
                        this.toast(e.message.toString())
                    }
                }
            }
        }
    }

}
