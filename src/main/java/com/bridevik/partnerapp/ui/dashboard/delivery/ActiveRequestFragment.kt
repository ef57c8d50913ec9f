/*
 * Shows the seller's active delivery orders in a list and lets the seller phone or message a
 * customer or move an order to a new status. onViewCreated builds the repository and adapter and
 * wires the adapter's callbacks, and onResume loads the list each time the screen comes back.
 * Loads and status changes run the repository call in an IO coroutine, then switch to the main
 * thread to update the progress bar, placeholder and toasts, returning early if the view is gone
 * by then. A successful status change reloads the whole list from the server.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.DeliveryOrder
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.ActiveRequestAdapter
import com.bridevik.partnerapp.ui.dashboard.delivery.adapter.DeliveryOrderActions
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.fragment_active_request.view.*
import java.io.IOException
import java.net.UnknownHostException

class ActiveRequestFragment : Fragment() {

    /**
     * Assigned in onViewCreated, so both request methods depend on the view having been created
     * first.
     */
    lateinit var sellerRepository: SellerRepository
    /**
     * Optional; told through getActiveCount after each successful load, and when null nobody is
     * notified.
     */
    var listener: DeliveryOrderListingActions? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_active_request, container, false)

    /**
     * Created and attached in onViewCreated, which runs before onResume triggers the first load.
     */
    lateinit var adapter: ActiveRequestAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fresh API client and repository are built for each new view, using the fragment's
        // context for the interceptor.
        val api = RestApi(NetworkConnectionInterceptor(requireContext()))

        sellerRepository = SellerRepository(api)

        requireView().rvMain.layoutManager = LinearLayoutManager(context)
        adapter = ActiveRequestAdapter()
        requireView().rvMain.adapter = adapter
        // Call and WhatsApp actions only start another app, while the two status actions go
        // through deliveryOrderActions with a fixed status value.
        adapter.listener = (object : DeliveryOrderActions {
            override fun onCallClicked(mobileNumber: String) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", mobileNumber, null))
                startActivity(intent)
            }

            override fun onWhatsappClicked(mobileNumber: String) {
                // The message text passed is empty, so only the number is handed over.
                Utils.sendWhatsappMessage(requireContext(), "", mobileNumber)
            }

            override fun markOutForDelivery(deliveryOrder: DeliveryOrder) {
                deliveryOrderActions(deliveryOrder._id, "outForDelivery")
            }

            override fun markPaidAndComplete(deliveryOrder: DeliveryOrder) {
                deliveryOrderActions(deliveryOrder._id, "paidAndComplete")
            }
        })

    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume also refreshes the list after returning from the dialer or
        // WhatsApp.
        getActiveDeliveryRequests()
    }

    internal fun getActiveDeliveryRequests() {
        requireView().progressBar.setVisible()
        Coroutines.io {
            try {
                val orderResponse =
                    sellerRepository.getDeliveryOrderList()
                Coroutines.main {
                    // The request may finish after the view is destroyed, and requireView would
                    // then throw, so the update is skipped.
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    // Hidden first, then shown again below only when a successful response holds
                    // no orders; on a failed response it stays hidden.
                    requireView().placeholder.setGone()
                    if (orderResponse.success) {
                        adapter.setDataSet(orderResponse.data)
                        // Called after the adapter has the new data, so the listener can read the
                        // updated count.
                        listener?.getActiveCount()
                        if (orderResponse.data.size > 0) {
                            requireView().placeholder.setGone()
                        } else {
                            requireView().placeholder.setVisible()
                        }
                    } else {
                        // The server reported failure, so the adapter keeps whatever list it
                        // showed before.
                        context?.toast(orderResponse.errors.message)
                    }

                }
            } catch (e: ApiException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    context?.toast(e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    context?.toast(e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    context?.toast(e.message!!)
                }
            } catch (e: IOException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    // toString turns a null message into the text "null" instead of throwing.
                    context?.toast(e.message.toString())
                }
            }
        }
    }

    /**
     * Sends the new status for one order; the spinner stays up until the call ends, and success
     * starts a full reload, which shows it again.
     */
    private fun deliveryOrderActions(deliveryOrderId: String, status: String) {
        requireView().progressBar.setVisible()
        Coroutines.io {
            try {
                val orderResponse =
                    sellerRepository.deliveryOrderActions(deliveryOrderId, status)
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    if (orderResponse.success) {
                        // The list is refetched rather than edited locally, so it reflects the
                        // server's view of the order.
                        getActiveDeliveryRequests()
                    } else {
                        context?.toast(orderResponse.errors.message)
                    }

                }
            } catch (e: ApiException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    context?.toast(e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    context?.toast(e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    if (view == null) return@main
                    requireView().progressBar.setGone()
                    context?.toast(e.message!!)
                }
            }
        }
    }
}
