/*
 * Shows the delivery dashboard: it inflates the layout, builds a repository over a network-checked
 * REST client, and wires each card to open its own screen. On every resume it starts three count
 * requests in parallel. Each request runs in a Coroutines.io block. A count label is written only
 * from a NoResponseBodyException, and only inside Coroutines.main after checking that the view
 * still exists.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.details.YouTubePlayerActivity
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryActivity
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.NoResponseBodyException

import kotlinx.android.synthetic.main.fragment_delivery.view.*

import java.net.UnknownHostException

class DeliveryFragment : Fragment() {

    /**
     * Set in onViewCreated and read by the onResume fetches. Because onViewCreated runs before
     * onResume in the fragment lifecycle, the lateinit is set before those fetches use it.
     */
    lateinit var sellerRepository: SellerRepository

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_delivery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()
        // Builds a fresh interceptor, client and repository chain each time the view is created,
        // tied to the current context.
        val networkConnectionInterceptor = NetworkConnectionInterceptor(ctx)
        val api = RestApi(networkConnectionInterceptor)
        sellerRepository = SellerRepository(api)

        // The view is already attached here, so requireView is used directly for each listener.
        requireView().llLocate.setOnClickListener {
            startActivity(Intent(context, NearbyPersonActivity::class.java))
        }

        requireView().cvDeliveryRequest.setOnClickListener {
            startActivity(Intent(context, InProgressDeliveryRequestActivity::class.java))
        }

        requireView().cvDeliveryHistory.setOnClickListener {
            startActivity(Intent(context, DeliveryHistoryActivity::class.java))
        }

        requireView().cvDeliveryPerson.setOnClickListener {
            startActivity(Intent(context, ConnectedDeliveryPersonActivity::class.java))
        }

        requireView().cvManageHomeDelivery.setOnClickListener {
            startActivity(Intent(context, HomeDeliveryActivity::class.java))
        }

        // Sends the video id from a string resource under the "videoId" extra.
        requireView().bHowItWorks.setOnClickListener {
            startActivity(Intent(context, YouTubePlayerActivity::class.java).apply {
                putExtra(
                    "videoId",
                    getString(R.string.video_delivery)
                )
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the counts refresh when the user returns from any of the opened
        // screens. The three calls do not wait on each other, so the labels can update in any
        // order.
        getInProgressCount()
        getDeliveryPersonCount()
        getDeliveryHistoryCount()
    }

    private fun getInProgressCount() {
        Coroutines.io {
            try {
                // A normal return leaves the label unchanged. Only a NoResponseBodyException
                // writes it, using that exception's message as the label text.
                sellerRepository.getInProgressDeliveryCount()
            } catch (e: NoResponseBodyException) {
                Coroutines.main {
                    // Skipped when the view was destroyed before this block runs.
                    if (view == null) return@main
                    requireView().tvInProgressCount.text = e.message
                }
            } catch (e: ApiException) {
                // Other failures are ignored
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }

    private fun getDeliveryPersonCount() {
        Coroutines.io {
            try {
                // Follows the same pattern as getInProgressCount, but for the connected delivery
                // person label.
                sellerRepository.getConnectedDeliveryPersonCount()
            } catch (e: NoResponseBodyException) {
                Coroutines.main {
                    // requireView throws IllegalStateException once the view is gone, so the null
                    // check must come first.
                    if (view == null) return@main
                    requireView().tvDeliveryPersonCount.text = e.message
                }
            } catch (e: ApiException) {
                // Other failures are ignored
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }

    private fun getDeliveryHistoryCount() {
        Coroutines.io {
            try {
                // Follows the same pattern, and its result reaches tvDeliveryHistoryCount only
                // through the exception message.
                sellerRepository.getDeliveryOrderHistoryCount()
            } catch (e: NoResponseBodyException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().tvDeliveryHistoryCount.text = e.message
                }
            } catch (e: ApiException) {
                // Other failures are ignored
            } catch (e: NoInternetException) {
            } catch (e: UnknownHostException) {
            }
        }
    }

}
