/*
 * Shows the seller's active orders as a paged list that can be pulled to refresh, and opens an
 * order's detail screen on tap. onViewCreated builds the network client, repository and view model
 * by hand. It then feeds the view model's paged list into the adapter, and its loading, message
 * and empty-state LiveData into the progress bar, toasts and placeholder. Every observer is bound
 * to viewLifecycleOwner, so updates stop once the view is destroyed. A pull to refresh invalidates
 * the current data source, and the paging library then builds a fresh list from the factory.
 */
package com.bridevik.partnerapp.ui.dashboard.orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.OrderListType
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.ui.order.OrderActivity
import com.bridevik.partnerapp.util.toast

class ActiveOrderFragment : Fragment() {

    companion object {
        fun newInstance() =
            ActiveOrderFragment()
    }

    private lateinit var viewModel: ActiveOrderViewModel


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_active_order, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //Create viewmodel
        val restApi = RestApi(NetworkConnectionInterceptor(requireContext()))
        val sellerRepository = SellerRepository(restApi)
        // The list type is set on the repository before it is handed to the factory, so anything
        // reading it later sees ACTIVE.
        sellerRepository.orderListType = OrderListType.ACTIVE
        val activeOrderViewModelFactory = ActiveOrderVMFactory(sellerRepository)
        // Keyed on this fragment, the provider returns any view model that already exists for it,
        // in which case the factory and the repository just built are not used.
        viewModel = ViewModelProvider(this, activeOrderViewModelFactory).get(
                ActiveOrderViewModel::class.java)

        // Uses requireView, so it can only run once the view exists, as it does here.
        setPlaceholder()

        val adapter = ActiveOrdersAdapter()

        //Set Order List Adapter
        requireView().findViewById<RecyclerView>(R.id.rvActiveOrders).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rvActiveOrders).adapter = adapter

        // Each PagedList emitted, including the new one built after an invalidate, replaces the
        // adapter's current list.
        viewModel.getActiveOrderList().observe(viewLifecycleOwner, Observer<PagedList<Order>>{
                adapter.submitList(it)
            })

        //Listen to any API call errors.
        viewModel.messages.observe(viewLifecycleOwner, Observer<String> {
            toast(requireContext(), it)
        })

        //Listen to Loading mode changes
        viewModel.initialLoading.observe(viewLifecycleOwner, Observer<Boolean> {
            // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
            requireView().findViewById<View>(R.id.progressBar).visibility = if(it) View.VISIBLE else View.GONE
        })

        //Check if Orders List Empty
        viewModel.isDataEmpty.observe(viewLifecycleOwner, Observer<Boolean> {
            requireView().findViewById<View>(R.id.placeholder).visibility = if(it) View.VISIBLE else View.GONE
        })

        //Swipe Refresh Layout Setup
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener {
            // The refresh spinner is cleared at once instead of waiting for the reload to finish.
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing =false
            try {
                // The value is null until the factory has produced a data source, and then nothing
                // is invalidated; any exception thrown here is swallowed.
                viewModel.dataSourceMutableLiveData?.value?.invalidate()
            } catch (e: Exception){}
        }

        //Set on item click listener
        adapter.setOnOrderClickListener(object: OnOrderClickListener{
            override fun onOrderClicked(order: Order) {
                val intent = Intent(requireContext(), OrderActivity::class.java)
                // The receiving screen has to read the id under this same "orderId" key.
                intent.putExtra("orderId", order._id)
                startActivity(intent)
            }
        })
    }

    /**
     * Fills the placeholder layout with the active-orders icon and text; whether it is shown is
     * decided by the isDataEmpty observer.
     */
    private fun setPlaceholder(){
        requireView().findViewById<View>(R.id.placeholder).findViewById<ImageView>(R.id.ivMain)
            .setImageResource(R.drawable.ic_active_orders)
        requireView().findViewById<View>(R.id.placeholder).findViewById<TextView>(R.id.tvMessage)
            .text = getString(R.string.text_active_order_placeholder)
    }
}
