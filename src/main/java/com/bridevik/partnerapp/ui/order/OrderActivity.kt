/*
 * Shows one order to the seller and runs its availability, accept, reject and delivery-charge
 * flows. onCreate builds the view model from a seller and a user repository and passes it the
 * "orderId" extra. It registers this activity as the view model's OrderActionListener, then sets
 * up the toolbar, list and observers before calling getOrderDetails. Results come back two ways:
 * LiveData observers fill the item adapter, progress bar, toasts and submit button, and the view
 * model calls the listener methods here to open dialogs, reload the screen or refresh rows. The
 * charges dialog ends either in acceptOrderApi or in a trip to HomeDeliveryActivity, whose result
 * leads to onAcceptClicked.
 */
package com.bridevik.partnerapp.ui.order

import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.FundAccount
import com.bridevik.partnerapp.data.model.HomeDelivery
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityOrderBinding
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryActivity
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.dialog_order_charges.view.*

class OrderActivity : AppCompatActivity(),
    OrderActionListener {

    companion object {
        /**
         * Request code for the HomeDeliveryActivity launch; onActivityResult matches on this code
         * alone and ignores the result code.
         */
        const val INTENT_DELIVERY = 354
    }

    // These three fields are set in onCreate and setRecycler, and reading one before that throws
    // UninitializedPropertyAccessException.
    lateinit var binding: ActivityOrderBinding
    lateinit var viewModel: OrderViewModel
    lateinit var adapter: OrderItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order)
        // Each repository gets its own RestApi, each with its own NetworkConnectionInterceptor
        // bound to this activity.
        val viewModelFactory =
            OrderVMFactory(
                SellerRepository(
                    RestApi(
                        NetworkConnectionInterceptor(this)
                    )
                ),
                UserRepository(
                    RestApi(
                        NetworkConnectionInterceptor(this)
                    ),
                    null,
                    this
                )
            )

        viewModel = ViewModelProvider(this, viewModelFactory).get(
            OrderViewModel::class.java
        )

        viewModel.orderId = intent.getStringExtra("orderId")
        // The binding needs a lifecycle owner so that LiveData used in the layout's expressions
        // updates the views.
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        viewModel.orderActionListener = this
        setToolbar()
        setRecycler()
        setObservers()
        viewModel.getOrderDetails()
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.title = "Order Details"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    // Up navigation closes the screen, but the call still falls through to super, and its result
    // is what gets returned.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->
                finish()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setRecycler() {
        binding.rvOrderItems.layoutManager = LinearLayoutManager(this)
        adapter = OrderItemAdapter()
        binding.rvOrderItems.adapter = adapter
        (binding.rvOrderItems.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter.clickListener = (object :
            OnOrderItemClickListener {
            // The row position is captured here, so the sheet's later choice is applied to that
            // row.
            override fun onNotAvailableClicked(position: Int) {
                showBottomSheetNotAvailable(position)
            }

            override fun onAvailableClicked(position: Int) {
                // Marking an item available sends 1 with sendingReplacement false. The
                // not-available path sends 0 with the flag chosen in the sheet.
                viewModel.setAvailability(position, 1, false)
            }
        })
    }

    private fun setObservers() {
        viewModel.isViewUpdating().observe(this, Observer {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })

        // On each emission the adapter gets the items and the status, the Accept visibility is
        // recomputed, invalidateAll makes every binding expression re-read the view model, and
        // then the history timeline is coloured. The !! means the order data must carry a
        // statusSlug.
        viewModel.getOrderData().observe(this, Observer {
            it?.let {
                adapter.setDataSet(it.cartSnapshot.items, it.statusSlug!!)
                viewModel.acceptOrderVisibility()
                binding.invalidateAll()
                setOrderHistoryLayout()
            }
        })

        viewModel.getMessages().observe(this, Observer {
            toast(this, it)
        })

        // Only the background drawable changes here; whether the button can be clicked is not
        // touched by this observer.
        viewModel.isSubmitButtonEnabled().observe(this, Observer {
            binding.tvBSubmit.setBackgroundResource(
                if (it) {
                    R.drawable.back_submit
                } else {
                    R.drawable.back_submit_disabled
                }
            )
        })
    }

    fun showBottomSheetNotAvailable(position: Int) {
        val fl = FragBottomSheetNotAvailable()
        // The sheet reports whether a replacement is being sent, and that flag goes to
        // setAvailability with availability 0 for the captured row.
        fl.show(supportFragmentManager, "NAFRAG")
        fl.setClickListener(object :
            ItemClickListener {
            override fun onItemClick(
                sendingReplacement: Boolean
            ) {
                viewModel.setAvailability(
                    position,
                    0, sendingReplacement
                )
            }
        })
    }

    // Starts a new copy of this screen with the same orderId and finishes this one, so the order
    // is loaded again from scratch by a new view model.
    override fun reloadActivity() {
        val intent = Intent(this, OrderActivity::class.java)
        intent.putExtra("orderId", viewModel.orderId)
        startActivity(intent)
        finish()
    }

    override fun finishActivity() {
        finish()
    }

    // The dialog is shown first, then its buttons are wired. Yes dismisses it before calling
    // rejectOrderApi, and No gets the dialog so it can close it.
    override fun openRejectDialog() {
        val builder = AlertDialog.Builder(this)
        val layout = layoutInflater.inflate(R.layout.dialog_reject_order, null)
        builder.setView(layout)
        val alertDialog = builder.create()
        alertDialog.show()

        val tvCancel = layout.findViewById<TextView>(R.id.tvNo)
        tvCancel.setOnClickListener(RejectNoClickListener(alertDialog))

        val tvApply = layout.findViewById<TextView>(R.id.tvYes)
        tvApply.setOnClickListener {
            alertDialog.dismiss()
            viewModel.rejectOrderApi()
        }
    }

    override fun showChargesDialog(
        fundAccounts: ArrayList<FundAccount>?,
        deliveryCharges: HomeDelivery?
    ) {
        // Set only from the first fund account's VPA address, and read later by the Accept click
        // handler.
        var upiId: String? = null

        val builder = AlertDialog.Builder(this)
        val layout = layoutInflater.inflate(R.layout.dialog_order_charges, null)
        builder.setView(layout)
        val alertDialog = builder.create()
        alertDialog.show()


        // Worked cases: free true gives 0 even when costLow is 40; free false with costLow 40
        // gives 40; a null charges object gives 0.
        val deliveryChr = when {
            deliveryCharges?.free == true -> 0
            deliveryCharges?.costLow != null -> deliveryCharges.costLow
            else -> 0
        }

        layout.etDeliveryCharges.setText(deliveryChr.toString())

        try {
            // The UPI row is hidden for an empty list, and also if any exception is thrown while
            // reading the first account.
            if (fundAccounts == null || fundAccounts.size != 0) {
                layout.llUpiId.visibility = View.VISIBLE
                val vpa = fundAccounts?.get(0)?.vpa?.address
                layout.tvUpiId.text = vpa
                upiId = fundAccounts?.get(0)?.vpa?.address
            } else {
                layout.llUpiId.visibility = View.GONE
            }
        } catch (e: Exception) {
            layout.llUpiId.visibility = View.GONE
        }

        // The dialog closes before HomeDeliveryActivity opens; coming back from it runs
        // onActivityResult, which calls viewModel.onAcceptClicked.
        layout.bDeliveryCharges.setOnClickListener {
            alertDialog.dismiss()
            startActivityForResult(
                Intent(
                    this,
                    HomeDeliveryActivity::class.java
                ), INTENT_DELIVERY
            )
        }

        layout.etMrp.addTextChangedListener(ChargesMrpWatcher())
        layout.etDeliveryCharges.addTextChangedListener(ChargesDeliveryWatcher(layout))
        // The payable watcher gets the original charges object and the starting charge computed
        // above, along with the dialog layout.
        layout.etPayableAmount.addTextChangedListener(
            ChargesPayableWatcher(
                layout,
                deliveryCharges,
                deliveryChr
            )
        )
        layout.tvAccept.setOnClickListener {
            val mrpAmount: String = layout.etMrp.text.toString().trim()
            // This local shadows the deliveryCharges parameter, so inside this handler the name
            // means the trimmed text of the field.
            val deliveryCharges = layout.etDeliveryCharges.text.toString().trim()
            val payableCharges = layout.etPayableAmount.text.toString().trim()

            // The UPI id is sent only while the checkbox is ticked; otherwise null is passed.
            val selectedUpiId = if (layout.cbUpi.isChecked) {
                upiId
            } else {
                null
            }

            // An empty MRP becomes "0", while the delivery and payable texts are passed as
            // trimmed, even when empty. The dialog is dismissed only when validateChargesData
            // returns true; on failure it stays open for correction.
            val validMrpAmount = mrpAmount.ifEmpty {
                "0"
            }
            if (viewModel.validateChargesData(validMrpAmount, deliveryCharges, payableCharges)) {
                alertDialog.dismiss()
                viewModel.acceptOrderApi(
                    validMrpAmount,
                    deliveryCharges,
                    payableCharges,
                    selectedUpiId
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result, including a cancelled one, leads to onAcceptClicked when the request code
        // matches.
        if (requestCode == INTENT_DELIVERY) {
            viewModel.onAcceptClicked()
        }
    }

    override fun onCallCustomer(phoneNo: String?) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; a null or empty number shows a toast instead.
        if (!phoneNo.isNullOrEmpty()) {
            val dialForm = Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNo, null)
            )
            startActivity(dialForm)
        } else {
            toast(this, "Customer mobile no. not found")
        }
    }

    // Refreshes one row; with change animations off it redraws without a fade.
    override fun notifyRowItemChanged(position: Int) {
        adapter.notifyItemChanged(position)
    }

    // An availability change is made in place on the loaded order, so the rows and the Accept
    // button state are refreshed here.
    override fun markAsSplQtyReplacement() {
        adapter.notifyDataSetChanged()
        viewModel.acceptOrderVisibility()
    }

    // Fetches the store's UPI ids and home-delivery charges, then shows the charges dialog.
    override fun openAcceptDialog() {
        Coroutines.io { AcceptClickedAction(viewModel)() }
    }

    // The timeline is cumulative. For example, "outForDelivery" colours placed, accepted and
    // out-for-delivery but leaves delivered uncoloured. Matching ignores case, "declined" hides
    // the timeline, and a null or unlisted status changes nothing. Colours are only ever set here
    // and never cleared, so a step coloured once stays coloured on later emissions.
    private fun setOrderHistoryLayout() {
        val currentOrderStatus = viewModel.getOrderStatus()
        currentOrderStatus?.let { status ->
            when {
                status.equals("declined", true) -> {
                    binding.layoutOrderHistory.root.visibility = View.GONE
                }
                status.equals("placed", true) || status.equals("viewed", true) -> {
                    setOrderPlacedView()
                }
                status.equals("confirmed", true) -> {
                    setOrderPlacedView()
                    setOrderAcceptedView()
                }
                status.equals("outForDelivery", true) -> {
                    setOrderPlacedView()
                    setOrderAcceptedView()
                    setOutForDeliveryView()
                }
                status.equals("delivered", true) || status.equals("completed", true) -> {
                    setOrderPlacedView()
                    setOrderAcceptedView()
                    setOutForDeliveryView()
                    setDeliveredView()
                }

            }
        }

    }

    // The placed step colours only its label and dot; each later step also colours its connector
    // view.
    fun setOrderPlacedView() {
        binding.layoutOrderHistory.apply {
            tvPlaced.setTextColor(ContextCompat.getColor(this@OrderActivity, R.color.color_available))
            ivDotPlaced.setColorFilter(
                ContextCompat.getColor(this@OrderActivity, R.color.color_available),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    // Tints the accepted step's icon with SRC_IN so only its shape takes the colour, and colours
    // its connector line.
    fun setOrderAcceptedView() {
        binding.layoutOrderHistory.apply {
            tvAccepted.setTextColor(ContextCompat.getColor(this@OrderActivity, R.color.color_available))
            ivAccepted.setColorFilter(
                ContextCompat.getColor(this@OrderActivity, R.color.color_available),
                PorterDuff.Mode.SRC_IN
            )
            vAccepted.setBackgroundColor(ContextCompat.getColor(this@OrderActivity, R.color.color_available))
        }
    }

    // Colours the out-for-delivery label, icon and connector, using the same colour as the other
    // steps.
    fun setOutForDeliveryView() {
        binding.layoutOrderHistory.apply {
            tvOutForDv.setTextColor(ContextCompat.getColor(this@OrderActivity, R.color.color_available))
            ivOutForDv.setColorFilter(
                ContextCompat.getColor(this@OrderActivity, R.color.color_available),
                PorterDuff.Mode.SRC_IN
            )
            vOutForDv.setBackgroundColor(ContextCompat.getColor(this@OrderActivity, R.color.color_available))
        }
    }

    // Colours the final step; it is reached only for the "delivered" and "completed" statuses.
    fun setDeliveredView() {
        binding.layoutOrderHistory.apply {
            tvDelivered.setTextColor(ContextCompat.getColor(this@OrderActivity, R.color.color_available))
            ivDelivered.setColorFilter(
                ContextCompat.getColor(this@OrderActivity, R.color.color_available),
                PorterDuff.Mode.SRC_IN
            )
            vDelivered.setBackgroundColor(ContextCompat.getColor(this@OrderActivity, R.color.color_available))
        }
    }
}
