/*
 * Runs the partner dashboard. It builds a DashboardViewModel from user and seller repositories,
 * binds it to a data-bound layout, wires the tiles to their activities, and observes view model
 * LiveData to drive spinners, the active-order list and binding refreshes. Each onResume asks the
 * view model again for orders, seller details, stats and server time. It also runs a Play Core
 * flexible in-app update flow. checkForUpdate shows an update banner, starts the flow with
 * MY_REQUEST_CODE, and tracks download progress through a registered install-state listener. A
 * Reload snackbar then calls completeUpdate. The delivery switch sends only user toggles, and only
 * when the view model's delivery-details check passes.
 */
package com.bridevik.partnerapp.ui.dashboard.dashboard

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Order
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.FragmentDashboardBinding
import com.bridevik.partnerapp.ui.dashboard.faq.CommissionFaqActivity
import com.bridevik.partnerapp.ui.dashboard.feedback.FeedbackActivity
import com.bridevik.partnerapp.ui.dashboard.notavailable.NotAvailableActivity
import com.bridevik.partnerapp.ui.dashboard.orders.OnOrderClickListener
import com.bridevik.partnerapp.ui.dashboard.popular.PopularProductActivity
import com.bridevik.partnerapp.ui.dashboard.previous.PreviousProductActivity
import com.bridevik.partnerapp.ui.details.delivery.HomeDeliveryActivity
import com.bridevik.partnerapp.ui.inventory.InventoryActivity
import com.bridevik.partnerapp.ui.order.OrderActivity
import com.bridevik.partnerapp.ui.tapandearn.TapAndEarnActivity
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible

/**
 * Public constant with the same value as the private MY_REQUEST_CODE that the update flow and
 * onActivityResult use.
 */
const val UPDATE_REQUEST = 2424

//In App Update
private const val MY_REQUEST_CODE = 2424

class DashboardFragment : Fragment() {

    private val TAG: String = DashboardFragment::class.java.simpleName
    private lateinit var dashboardViewModel: DashboardViewModel
    private lateinit var binding: FragmentDashboardBinding
    private lateinit var adapter: OrderListDashboardAdapter

    /**
     * Created in checkForUpdate; every use goes through ?. so calls made before then do nothing.
     */
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Assigned in checkForUpdate; onStop reads it, so it must be set before the fragment first
     * stops or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var listener: InstallStateUpdatedListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Each repository gets its own RestApi with its own NetworkConnectionInterceptor. The
        // factory is only consulted when no DashboardViewModel exists yet for this fragment, so
        // the view model survives configuration changes.
        val factory =
            DashboardVMFactory(
                UserRepository(
                    RestApi(NetworkConnectionInterceptor(requireContext())),
                    null,
                    requireContext()
                ),
                SellerRepository(RestApi(NetworkConnectionInterceptor(requireContext())))
            )
        dashboardViewModel = ViewModelProvider(this, factory).get(
            DashboardViewModel::class.java
        )

        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        binding.viewmodel = dashboardViewModel
        // Lets LiveData read by layout expressions update the views while the fragment is active.
        binding.lifecycleOwner = this

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must exist before observers are attached, because the order-list observer
        // may fire at once with a held value and calls adapter.setDataSet.
        setRecycler()
        setObservers()

        binding.rlPopular.setOnClickListener {
            startActivity(Intent(requireContext(), PopularProductActivity::class.java))
        }

        binding.rlFrequent.setOnClickListener {
            startActivity(Intent(requireContext(), PreviousProductActivity::class.java))
        }

        binding.rlUserFeedback.setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }

        binding.rlNotAvailable.setOnClickListener {
            startActivity(Intent(requireContext(), NotAvailableActivity::class.java))
        }

        binding.rlInventory.setOnClickListener {
            startActivity(Intent(requireContext(), InventoryActivity::class.java))
        }

        binding.ivCommission.setOnClickListener {
            startActivity(Intent(requireContext(), CommissionFaqActivity::class.java))
        }

        binding.ivTapAndEarn.setOnClickListener {
            startActivity(Intent(requireContext(), TapAndEarnActivity::class.java))
        }
        // Runs on every view creation, so a new AppUpdateManager and listener are made each time
        // the view is rebuilt.
        checkForUpdate()
        setCheckBoxListener()
    }

    fun setCheckBoxListener() {
        binding.sDelivery.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // Only react to toggles made by the user, not programmatic changes
                if (!buttonView.isPressed) return

                // When the check passes the new state goes to updateDelivery. Otherwise the switch
                // is put back to off and HomeDeliveryActivity is opened, and no update is sent.
                if (dashboardViewModel.checkDeliveryDetails()) {
                    dashboardViewModel.updateDelivery(isChecked)
                    return
                } else {
                    binding.sDelivery.isChecked = false
                    requireContext().startActivity(
                        Intent(
                            requireContext(),
                            HomeDeliveryActivity::class.java
                        )
                    )
                }
            }
        })
    }

    /**
     * Sets up the flexible update flow. The listener is registered before the availability task
     * completes, so download and install events are caught whichever happens first.
     */
    private fun checkForUpdate() {

        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        val appUpdateInfo = appUpdateManager?.appUpdateInfo

        // DOWNLOADED hides the banner and shows the Reload snackbar, and INSTALLED unregisters
        // this listener. DOWNLOADING shows the banner with only the progress row, hiding both
        // buttons. Other states leave the views unchanged.
        listener = InstallStateUpdatedListener { installState ->
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {

                Log.d(TAG, "An update has been downloaded")
                setGone(binding.rlUpdateLayout)
                popupSnackbarForCompleteUpdate()

            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                // Once the update is installed the listener is no longer needed
                appUpdateManager?.unregisterListener(listener)
            } else if (installState.installStatus() == InstallStatus.DOWNLOADING) {

                setVisible(binding.rlUpdateLayout)
                setGone(binding.bLater)
                setGone(binding.bUpdateNow)
                setVisible(binding.llDownloading)
            }
        }

        appUpdateManager?.registerListener(listener)

        // There are three outcomes: an allowed flexible update shows the banner with Update now
        // and Later, an already downloaded update goes straight to the Reload snackbar, and
        // anything else hides the banner.
        appUpdateInfo?.addOnSuccessListener(OnSuccessListener<AppUpdateInfo> { info ->

            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE
                )
            ) {

                setVisible(binding.rlUpdateLayout)
                // The starter lambda routes through this fragment's startIntentSenderForResult, so
                // the user's answer comes back to this fragment's onActivityResult under
                // MY_REQUEST_CODE.
                binding.bUpdateNow.setOnClickListener {
                    appUpdateManager?.startUpdateFlowForResult(
                        info,
                        AppUpdateType.FLEXIBLE,
                        IntentSenderForResultStarter { intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options ->
                            startIntentSenderForResult(
                                intent, requestCode, fillInIntent, flagsMask,
                                flagsValues, extraFlags, options
                            )
                        }, MY_REQUEST_CODE
                    )
                    setGone(binding.rlUpdateLayout)
                }
                binding.bLater.setOnClickListener {
                    setGone(binding.rlUpdateLayout)
                }

            } else if (info.installStatus() == InstallStatus.DOWNLOADED) {
                // A flexible update has already been downloaded
                setGone(binding.rlUpdateLayout)
                popupSnackbarForCompleteUpdate()
            } else {
                setGone(binding.rlUpdateLayout)
            }
        })

    }

    /**
     * The snackbar stays until acted on. Reload calls completeUpdate, which installs the
     * downloaded update and restarts the app.
     */
    fun popupSnackbarForCompleteUpdate() {
        Snackbar.make(
            binding.rootLayout,
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("Reload") { appUpdateManager?.completeUpdate() }
        }.show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MY_REQUEST_CODE) {
            // Any code other than RESULT_OK, such as the user declining, only hides the banner.
            // Acceptance switches the banner to its downloading state, and the install listener
            // then reports progress.
            if (resultCode != RESULT_OK) {
                Log.d(TAG, "Update flow failed! Result code: " + resultCode);
                setGone(binding.rlUpdateLayout)

            } else {
                setVisible(binding.rlUpdateLayout)
                setGone(binding.bLater)
                setGone(binding.bUpdateNow)
                setVisible(binding.llDownloading)
                Snackbar.make(binding.rootLayout, "Downloading Update", Snackbar.LENGTH_LONG)
                    .show()
                Log.d(TAG, "Update flow! Result code: " + resultCode);

            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Removes the listener registered in checkForUpdate; nothing here registers it again on
        // the next start.
        appUpdateManager?.unregisterListener(listener)
    }

    private fun setRecycler() {

        binding.rvOrdersDashboard.layoutManager = LinearLayoutManager(requireContext())
        adapter = OrderListDashboardAdapter()
        // After attaching, change animations are switched off so rebinding rows does not
        // cross-fade. The cast needs the default SimpleItemAnimator to still be set.
        binding.rvOrdersDashboard.adapter = adapter
        (binding.rvOrdersDashboard.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false

        // Opens OrderActivity for the tapped order, passing its _id under the "orderId" extra.
        adapter.onOrderClickListener = object : OnOrderClickListener {
            override fun onOrderClicked(order: Order) {
                startActivity(
                    Intent(
                        requireContext(),
                        OrderActivity::class.java
                    ).putExtra("orderId", order._id)
                )
            }
        }
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop with the view and are not stacked
     * when the view is recreated.
     */
    private fun setObservers() {
        dashboardViewModel.isViewUpdating().observe(viewLifecycleOwner, Observer {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE // Loading
        })

        dashboardViewModel.isFetchingOrderList().observe(viewLifecycleOwner, Observer {
            binding.progressBarOrders.visibility = if (it) View.VISIBLE else View.GONE // Loading
        })

        dashboardViewModel.getOrderList().observe(viewLifecycleOwner, Observer {
            adapter.setDataSet(it)
        })

        // The emitted store is not read here; invalidateAll makes every binding expression
        // re-evaluate from the view model.
        dashboardViewModel.getStoreDetails().observe(
            viewLifecycleOwner,
            Observer<Store?> { store ->
                binding.invalidateAll()
            })

        // Each stats emission refreshes the bindings and then swaps the tile spinners for their
        // counts.
        dashboardViewModel.getDashboardStats().observe(viewLifecycleOwner, Observer { stats ->
            binding.invalidateAll()
            stopStatsLoadingAnim()
        })

        dashboardViewModel.getCardStatus().observe(viewLifecycleOwner, Observer { cardStatus ->
            cardStatus?.let {
                binding.ivTapAndEarn.setImageResource(
                    when (it) {
                        CardStatus.INACTIVE -> R.drawable.image_tap_and_earn_default
                        CardStatus.ACTIVE -> R.drawable.image_tap_and_earn_active
                        CardStatus.READY_FOR_CLAIM -> R.drawable.image_tap_and_earn_claim
                        CardStatus.LOSE -> R.drawable.image_tap_and_earn_default
                    }
                )
            }

        })
    }

    /**
     * Hides all five tile spinners and shows all five count texts. Nothing here turns the spinners
     * back on.
     */
    private fun stopStatsLoadingAnim() {
        binding.progressBarTile1.visibility = View.GONE
        binding.progressBarTile2.visibility = View.GONE
        binding.progressBarTile3.visibility = View.GONE
        binding.progressBarTile4.visibility = View.GONE
        binding.progressBarTile5.visibility = View.GONE

        binding.tvCountPopular.visibility = View.VISIBLE
        binding.tvCountPrevious.visibility = View.VISIBLE
        binding.tvCountFeedback.visibility = View.VISIBLE
        binding.tvCountNotAvailable.visibility = View.VISIBLE
        binding.tvCountInventory.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        dashboardViewModel.getActiveOrders()
        dashboardViewModel.getSellerDetails()
        dashboardViewModel.getStats()
        dashboardViewModel.getServerTime()

        // Checks again on each resume so the Reload prompt comes back for an update that finished
        // downloading while the fragment was in the background.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate()
            }
        }

    }

}
