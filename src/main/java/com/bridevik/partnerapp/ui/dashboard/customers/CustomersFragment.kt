/*
 * Shows the seller's customers in a RecyclerView with a connection filter and invite, edit,
 * remove, call and remind actions. onCreateView obtains the CustomersViewModel and keeps its
 * SellerRepository, and onViewCreated binds the ViewModel's LiveData to the list, progress bar,
 * placeholder, toolbar title and filter label. A filter is applied by writing
 * repository.selectedCustomerFilter and then invalidating the data source held in
 * viewModel.dataSourceMutableLiveData, which reloads the list. Remove and remind call the
 * repository in an IO coroutine, then switch to the main thread and return early if the view has
 * been destroyed.
 */
package com.bridevik.partnerapp.ui.dashboard.customers

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Customer
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.dashboard.customers.add.AddMode
import com.bridevik.partnerapp.ui.dashboard.customers.add.MultipleCustomerInviteActivity
import com.bridevik.partnerapp.ui.dashboard.customers.add.SingleCustomerInviteActivity
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast

class CustomersFragment : Fragment() {

    /**
     * Set in onCreateView to the ViewModel's own repository, so it must not be read before
     * onCreateView has run.
     */
    lateinit var repository: SellerRepository
    private lateinit var viewModel: CustomersViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ViewModelProvider hands back the fragment's existing ViewModel when one is already held,
        // so this factory is only used the first time; the filter is set on that ViewModel's
        // repository.
        val api = RestApi(NetworkConnectionInterceptor(requireContext()))
        // NetworkConnectionInterceptor takes the fragment's context, so this must run while the
        // fragment is attached.
        val factory = CustomersViewModelFactory(SellerRepository(api))
        viewModel = ViewModelProvider(this, factory).get(CustomersViewModel::class.java)
        repository = viewModel.sellerRepository
        return inflater.inflate(R.layout.fragment_customers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made on each view creation; every observer below uses
        // viewLifecycleOwner, so they are removed with the view and not added twice when it is
        // recreated.
        val adapter = CustomersAdapter();
        val rvCustomers = requireView().findViewById<RecyclerView>(R.id.rvCustomers)
        rvCustomers.layoutManager = LinearLayoutManager(context)
        rvCustomers.adapter = adapter

        viewModel.getCustomerData().observe(viewLifecycleOwner, Observer {
            adapter.submitList(it)
        })

        viewModel.messages.observe(viewLifecycleOwner, Observer {
            requireContext().toast(it)
        })

        // The progress bar is also shown and hidden directly by removeUser and remindUser, so this
        // observer and those calls share one view.
        viewModel.initialLoading.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.progressBar).visibility = if(it) View.VISIBLE else View.GONE
        })

        viewModel.isDataEmpty.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<View>(R.id.placeholder).visibility = if(it) View.VISIBLE else View.GONE
        })

        // Null counts are skipped, so the title keeps its previous value until a count arrives;
        // for a count of 12 it reads "Customers (12)".
        viewModel.allCustomerCount().observe(viewLifecycleOwner, Observer {
            if(it != null) (activity as AppCompatActivity).supportActionBar?.setTitle("Customers (${it})")
        })

        // This and the pending-count observer both write the same label; whichever posts last sets
        // the text, replacing the count-less text set by showFilterMenu, for example "Connected X"
        // becomes "Connected (5) X".
        viewModel.connectedCustomerCount().observe(viewLifecycleOwner, Observer {
            if(it != null) requireView().findViewById<TextView>(R.id.tvSelectedFilter).text = "Connected ($it) X"
        })

        viewModel.pendingCustomerCount().observe(viewLifecycleOwner, Observer {
            if(it != null) requireView().findViewById<TextView>(R.id.tvSelectedFilter).text = "Not Connected ($it) X"
        })

        adapter.onCustomerClickedListener = (object : OnCustomerClickedListener {

            override fun onMenuClicked(customer: Customer) {
                showCustomerActionsMenu(customer)
            }

            // ACTION_DIAL only opens the dialer with the number filled in; the user still has to
            // place the call.
            override fun onCallCustomerClicked(number: String) {
                val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null))
                startActivity(intent)
            }

            override fun onRemindClicked(customer: Customer) {
                remindUser(customer)
            }

        })

        // Opens the bulk invite screen in CUSTOMER mode; a RESULT_OK reply is handled in
        // onActivityResult, which reloads the list.
        view.findViewById<ImageView>(R.id.ivAddCustomer).setOnClickListener {
            val intent = Intent(requireContext(), MultipleCustomerInviteActivity::class.java)
            intent.putExtra("mode", AddMode.CUSTOMER)
            startActivityForResult(intent, CustomersFragment.INTENT_UPDATE)
        }

        view.findViewById<ImageView>(R.id.ivFilter).setOnClickListener {
            showFilterMenu(it)
        }

        // Tapping the applied-filter label clears it: the bar is hidden, the filter is set back to
        // null and the data source is invalidated so the list reloads without a filter.
        view.findViewById<TextView>(R.id.tvSelectedFilter).setOnClickListener {
            requireView().findViewById<RelativeLayout>(R.id.rlAppliedFilters).setGone()
            repository.selectedCustomerFilter = null
            // If no data source has been posted yet, the safe calls make this a no-op and nothing
            // reloads.
            viewModel.dataSourceMutableLiveData?.value?.invalidate()
        }

    }

    /**
     * The total count is fetched again on every resume, so the title reflects changes made in the
     * invite and edit screens.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getAllCustomerCount()
    }

    /**
     * The clicked customer is captured by both callbacks, so edit and remove act on the row whose
     * menu was opened.
     */
    fun showCustomerActionsMenu(customer: Customer) {
        val bottomSheet = CustomerActionsBottomSheet()
        bottomSheet.show(parentFragmentManager, "PFRAG")
        bottomSheet.onItemClickListener = (object : CustomerItemClickListener {

            override fun onEditClicked() {
                // Editing reuses the single-invite screen, passing the existing customer and the
                // same request code as adding.
                val intent = Intent(requireContext(), SingleCustomerInviteActivity::class.java)
                intent.putExtra("customer", customer)
                intent.putExtra("mode", AddMode.CUSTOMER)
                startActivityForResult(intent, CustomersFragment.INTENT_UPDATE)
            }

            override fun onRemoveClicked() {
                removeUser(customer)
            }
        })
    }

    /**
     * The filter_connected item selects "connected" and every other menu item selects "pending";
     * each sets a count-less label at once and asks the ViewModel for the matching count.
     */
    private fun showFilterMenu(view: View) {
        val popupMenu = PopupMenu(requireContext(), view)
        popupMenu.menuInflater.inflate(R.menu.popup_menu_filter, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            if (it.itemId == R.id.filter_connected) {
                requireView().findViewById<TextView>(R.id.tvSelectedFilter).text = "Connected X"
                viewModel.getConnectedCustomerCount()
                requireView().findViewById<RelativeLayout>(R.id.rlAppliedFilters).setVisible()
                repository.selectedCustomerFilter = "connected"
                viewModel.dataSourceMutableLiveData?.value?.invalidate()
                return@setOnMenuItemClickListener true
            } else {
                requireView().findViewById<TextView>(R.id.tvSelectedFilter).text = "Not Connected X"
                viewModel.getPendingCustomerCount()
                requireView().findViewById<RelativeLayout>(R.id.rlAppliedFilters).setVisible()
                repository.selectedCustomerFilter = "pending"
                viewModel.dataSourceMutableLiveData?.value?.invalidate()
                return@setOnMenuItemClickListener false
            }
        }
        popupMenu.show()
    }

    /**
     * Removes a customer by sending active=false together with the current nickName and userId to
     * updateCustomer. On success the list is reloaded and the total count refreshed; on a failed
     * response the server's error message is toasted. Only ApiException and NoInternetException
     * are caught here.
     */
    private fun removeUser(customer: Customer){
        requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        Coroutines.io {
            try {
                val data = JsonObject().apply {
                    addProperty("nickName", customer.relationship.nickName)
                    addProperty("userId", customer._id)
                    addProperty("active", false)
                }
                val response = repository.updateCustomer(data)
                Coroutines.main {
                    // The request can finish after the view is destroyed; returning here keeps
                    // requireView from throwing.
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                    if(response.success){
                        viewModel.dataSourceMutableLiveData?.value?.invalidate()
                        viewModel.getAllCustomerCount()
                    } else {
                        context?.toast(response.errors.message)
                    }
                }
            } catch (e : ApiException){
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                    context?.toast(e.message!!)
                }
            } catch (e : NoInternetException){
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                    context?.toast(e.message!!)
                }
            }
        }
    }

    /**
     * Sends lastRemindedAt=true with the customer's userId to remindCustomer. On success the
     * server's whatsappMessage and the customer's mobile number are passed to
     * Utils.sendWhatsappMessage and the list is reloaded; on a failed response the error message
     * is toasted.
     */
    private fun remindUser(customer: Customer){
        requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
        Coroutines.io {
            try {
                val params = JsonObject().apply {
                    addProperty("lastRemindedAt", true)
                    addProperty("userId", customer._id)
                }
                val response = repository.remindCustomer(params)
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                    // The context is read once into a local so both branches use the same value,
                    // and the WhatsApp call is skipped if the fragment is detached.
                    val context = context
                    if(response.success){
                        context?.let {
                            Utils.sendWhatsappMessage(it, response.data.whatsappMessage, customer.mobileNumber)
                        }
                        viewModel.dataSourceMutableLiveData?.value?.invalidate()
                    } else {
                        context?.toast(response.errors.message)
                    }
                }
            } catch (e : ApiException){
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                    context?.toast(e.message!!)
                }
            } catch (e : NoInternetException){
                Coroutines.main {
                    if (view == null) return@main
                    requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
                    context?.toast(e.message!!)
                }
            }
        }
    }

    /**
     * Only a RESULT_OK reply to INTENT_UPDATE reloads the list; a cancelled add or edit leaves it
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == INTENT_UPDATE && resultCode == Activity.RESULT_OK){
            viewModel.dataSourceMutableLiveData?.value?.invalidate()
        }
    }

    companion object {
        /**
         * Request code shared by the add and edit launches, so one check in onActivityResult
         * covers both.
         */
        const val INTENT_UPDATE = 346
    }

}
