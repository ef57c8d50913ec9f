/*
 * Runs the seller's main screen: it builds the user and seller repositories over their own RestApi
 * clients, gives them to DashboardViewModel through DashboardVMFactory, and binds that view model
 * to the data-bound layout. Bottom navigation switches between four top-level destinations, while
 * a side drawer and the options menu open other screens and the rating, feedback and
 * store-visibility flows. On creation it loads seller details, registers the Firebase instance
 * token, acts on notification extras in the launch intent, and may prompt for a rating based on a
 * stored open count. The view model calls back into the activity through DashboardActionInterface
 * for the loader, invite links, delivery screens and messages.
 */
package com.bridevik.partnerapp.ui.dashboard

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.util.PatternsCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.ktx.Firebase
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.AppPreferencesHelper
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityDashboardBinding
import com.bridevik.partnerapp.ui.dashboard.delivery.DeliveryHistoryActivity
import com.bridevik.partnerapp.ui.dashboard.delivery.InProgressDeliveryRequestActivity
import com.bridevik.partnerapp.ui.dashboard.delivery.NearbyPersonActivity
import com.bridevik.partnerapp.ui.dashboard.faq.FaqActivity
import com.bridevik.partnerapp.ui.details.ProfileActivity
import com.bridevik.partnerapp.ui.details.VideoListingActivity
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import com.bridevik.partnerapp.ui.details.payment.UpiActivity
import com.bridevik.partnerapp.ui.details.upi.UpiListingActivity
import com.bridevik.partnerapp.ui.inventory.InventoryActivity
import com.bridevik.partnerapp.ui.order.OrderActivity
import com.bridevik.partnerapp.ui.tapandearn.TapAndEarnActivity
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.showKeyboard
import com.bridevik.partnerapp.util.showStoreSearchInfoDialog
import com.bridevik.partnerapp.util.toast

/**
 * Silences deprecation warnings for the whole class, which uses ProgressDialog and
 * FirebaseInstanceId.
 */
@Suppress("DEPRECATION")
class DashboardActivity : AppCompatActivity(), DashboardActionInterface {

    private var TAG = DashboardActivity::class.java.simpleName
    /**
     * Assigned in onCreate before setNavigationView and setClickListeners run, which both read it,
     * so those calls must stay after that assignment.
     */
    lateinit var binding: ActivityDashboardBinding
    /**
     * Created in onCreate; showLoader uses safe calls, so it does nothing if called before the
     * dialog exists.
     */
    var progressDialog: ProgressDialog? = null
    lateinit var userRepository: UserRepository
    lateinit var sellerRepository: SellerRepository
    lateinit var viewModel: DashboardViewModel
    /**
     * Built in onCreate and used later by onPostCreate, onConfigurationChanged and
     * onOptionsItemSelected, so those rely on onCreate having run first.
     */
    lateinit var toggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each repository gets its own RestApi, each wrapped in a network interceptor bound to
        // this activity.
        val api = RestApi(NetworkConnectionInterceptor(this))
        userRepository = UserRepository(api, null, this)
        val sellerApi = RestApi(
            NetworkConnectionInterceptor(this)
        )
        sellerRepository = SellerRepository(sellerApi)
        val factory = DashboardVMFactory(userRepository, sellerRepository)

        // This local binding shadows the property and is copied into it only after the view model
        // has been attached.
        val binding: ActivityDashboardBinding =
            DataBindingUtil.setContentView(this, R.layout.activity_dashboard)
        viewModel = ViewModelProvider(this, factory).get(DashboardViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewmodel = viewModel
        // Registering the activity as the callback target is what lets the view model reach the
        // interface overrides at the end of the class.
        viewModel.dashboardActionInterface = this
        this.binding = binding
        setSupportActionBar(binding.appbarDashboard.toolbar)

        progressDialog = ProgressDialog(this)
        progressDialog?.setMessage("Please wait")
        toggle = ActionBarDrawerToggle(
            this,
            binding.drawerLayout,
            binding.appbarDashboard.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        // As a drawer listener the toggle keeps the toolbar's drawer icon in step with the
        // drawer's slide; syncState in onPostCreate sets its first state.
        binding.drawerLayout.addDrawerListener(toggle)

        setNavigationView()
        setClickListeners()

        binding.drawerMenu.tvAppVersion.text = "App Version : v1.13"

        // onResume repeats this fetch, so the details also refresh each time the screen comes back
        // to the foreground.
        viewModel.getSellerDetails()

        getFcmToken()

        // When the activity is not opened from a notification both extras are null and
        // handleDeepLinks does nothing.
        handleDeepLinks(intent.getStringExtra("notificationType"), intent.getStringExtra("data"))
        // Shown only on the 4th, 8th or 12th stored open.
        if (getRatingDialogVisibility()) {
            showRatingDialog()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        menuInflater.inflate(R.menu.menu_dashboard, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle claims the home button first; for the contact items the action runs and
        // super's result is still returned.
        if (toggle.onOptionsItemSelected(item))
            return true
        if (item.itemId == R.id.action_contact_whatsapp)
            // Opens WhatsApp with an empty message to the number stored in the string resources.
            Utils.sendWhatsappMessage(this, "", getString(R.string.business_whatsapp_number))
        else if (item.itemId == R.id.action_contact_email) {
            showFeedbackDialog()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun getRatingDialogVisibility(): Boolean {
        val openCount = userRepository.getOpenCount()
        // Only these three exact counts show the prompt: a count of 8 returns true, 9 returns
        // false, and the 1000 stored by showRateSuccessDialog matches none of them.
        return openCount == 4 || openCount == 8 || openCount == 12
    }

    fun showRatingDialog() {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_rate_us, null);
        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.show()
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            alertDialog.dismiss()
        }
        // Ratings from just above 0 up to 3 switch to the feedback dialog, and anything above 3,
        // such as 3.5, goes to the success dialog; a rating of 0 leaves the dialog open.
        view.findViewById<AppCompatRatingBar>(R.id.rAppRating)
            .setOnRatingBarChangeListener { ratingBar, rating, fromUser ->

                if (rating > 0 && rating <= 3) {
                    showFeedbackDialog()
                    alertDialog.dismiss()
                } else if (rating > 3) {
                    alertDialog.dismiss()
                    showRateSuccessDialog(rating)
                }
            }
    }

    fun showRateSuccessDialog(rating: Float) {
        val builder = AlertDialog.Builder(this)
        val view = layoutInflater.inflate(R.layout.dialog_rate_us_success, null);
        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.show()
        // Shows the same rating the user just picked in the rate-us dialog.
        view.findViewById<AppCompatRatingBar>(R.id.rAppRatingSuccess).also {
            it.rating = rating
        }
        view.findViewById<ImageView>(R.id.ivCloseRate).setOnClickListener {
            alertDialog.dismiss()
        }
        view.findViewById<TextView>(R.id.tvRateUsPlayStore).setOnClickListener {
            // Storing 1000 moves the open count off 4, 8 and 12, so the rating prompt no longer
            // appears after the user goes to the store.
            userRepository.setOpenCount(1000)
            alertDialog.dismiss()
            Utils.launchMarket(this)
        }

    }

    /**
     * Chooses a target from notificationType; any other value falls through the when without
     * effect. "order" forwards data as the orderId extra even when it is null, while
     * "delivery-order" opens no screen itself and asks the view model for the order only when data
     * is present.
     */
    private fun handleDeepLinks(notificationType: String?, data: String?) {
        if (!notificationType.isNullOrEmpty()) {
            when (notificationType) {
                "inventory" -> {
                    startActivity(Intent(this, InventoryActivity::class.java))
                }
                "tap-and-earn" -> {
                    startActivity(Intent(this, TapAndEarnActivity::class.java))
                }
                "order" -> {
                    val intent = Intent(this, OrderActivity::class.java)
                    intent.putExtra("orderId", data)
                    startActivity(intent)
                }
                "delivery-order" -> {
                    // Fetch the order whose id is passed in data
                    data?.let { viewModel.getOrderDetails(data) }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes seller details whenever the screen returns, so edits made on screens opened
        // from here show up.
        viewModel.getSellerDetails()
    }

    /**
     * Wires every drawer item. Most close the drawer before or after acting; rate, share and the
     * store-search info icon leave it open.
     */
    private fun setClickListeners() {
        binding.drawerMenu.rlProfile.setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        binding.drawerMenu.tvLogout.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // The drawer closes first; what logging out clears or opens is decided inside
            // AppPreferencesHelper.
            AppPreferencesHelper(this).logoutUser()
        }
        binding.drawerMenu.tvRateUs.setOnClickListener {
            Utils.launchMarket(this)
        }
        binding.drawerMenu.tvShareApp.setOnClickListener {
            Utils.shareApp(this)
        }
        binding.drawerMenu.tvFaqs.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, FaqActivity::class.java))
        }
        binding.drawerMenu.tvHowItWorks.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            startActivity(Intent(this, VideoListingActivity::class.java))
        }
        binding.drawerMenu.tvInviteCustomer.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            // Only requests an invite id from the view model; the link itself is built in
            // generateInviteLink.
            viewModel.getInviteId()
        }

        binding.drawerMenu.tvCustomerApp.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            Utils.launchMarketCustomerApp(this)
        }

        binding.drawerMenu.tvDeliveryApp.setOnClickListener {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            Utils.launchMarketDeliveryApp(this)
        }
        binding.drawerMenu.tvUpiId.setOnClickListener {
            startActivity(Intent(this, UpiListingActivity::class.java))
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }
        // This view is looked up by id from the drawer root instead of through the binding.
        binding.drawerMenu.root.findViewById<TextView>(R.id.tvMyUpiId).setOnClickListener {
            // Passes whatever getUpiId returns under the "upiDetails" extra.
            startActivity(Intent(this, UpiActivity::class.java).putExtra("upiDetails", viewModel.getUpiId()))
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        }

        binding.drawerMenu.ivInfoStoreSearch.setOnClickListener {
            showStoreSearchInfoDialog(this)
        }

        // Nothing happens until storeObject holds a store. The isPressed check drops changes made
        // from code, such as the reset to false below or data binding, so only a real tap saves
        // anything.
        binding.drawerMenu.sStoreSearch.setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to toggles made by the user
            viewModel.storeObject.value?.let { store ->
                if (!buttonView.isPressed)
                    return@setOnCheckedChangeListener
                // With a valid address the requested state is saved; otherwise the switch is
                // turned back off and LocationActivity opens in edit mode carrying the requested
                // state and current store so the address can be completed first.
                if (viewModel.checkAddressValidation()) {
                    viewModel.setStoreSearchable(isChecked)
                } else {
                    binding.drawerMenu.sStoreSearch.isChecked = false
                    startActivity(Intent(this, LocationActivity::class.java).apply {
                        putExtra("editMode", true)
                        putExtra("storeSearchable", isChecked)
                        putExtra("storeObject", viewModel.getStoreDetails().value)
                    })
                }

            }
        }


    }

    private fun setNavigationView() {
        // The four destinations are top-level, so the action bar shows no up arrow on any of them.
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration.Builder(
            setOf(
                R.id.navigation_dashboard,
                R.id.navigation_orders,
                R.id.navigation_customers,
                R.id.navigation_delivery
            )
        ).setOpenableLayout(null).setFallbackOnNavigateUpListener {
            // With no openable layout and a fallback that returns false, the navigation controller
            // does not drive the drawer; the ActionBarDrawerToggle does.
            false
        }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)

        // Bottom navigation selections drive the same navController as the action bar.
        binding.appbarDashboard.navViewBottom.setupWithNavController(navController)
    }


    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after state restore so the drawer icon matches whether the drawer was left open.
        toggle.syncState()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Forwarded so the toggle can reload its configuration-dependent resources.
        toggle.onConfigurationChanged(newConfig)
    }

    /**
     * Builds the "Write to Us" dialog, prefilling the mobile number when the store is loaded.
     * ratingSelected stays null unless a face is tapped, and tapping one resets the other's icon,
     * so at most one reads as selected.
     */
    private fun showFeedbackDialog() {
        val builder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_feedback, null)
        builder.setTitle("Write to Us")
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        var ratingSelected: String? = null
        viewModel.storeObject.value?.let {
            dialogView.findViewById<EditText>(R.id.etMobileNumber).setText(it.mobileNumber)
        }
        dialogView.findViewById<ImageView>(R.id.ivRateNeg).setOnClickListener {
            ratingSelected = "Sad"
            (it as ImageView).setImageResource(R.drawable.ic_rate_neg_selected)
            dialogView.findViewById<ImageView>(R.id.ivRatePos)
                .setImageResource(R.drawable.ic_rate_pos_default)
        }
        dialogView.findViewById<ImageView>(R.id.ivRatePos).setOnClickListener {
            ratingSelected = "Happy"
            (it as ImageView).setImageResource(R.drawable.ic_rate_pos_selected)
            dialogView.findViewById<ImageView>(R.id.ivRateNeg)
                .setImageResource(R.drawable.ic_rate_neg_default)
        }
        dialogView.findViewById<TextView>(R.id.tvSend).setOnClickListener {
            val issues = dialogView.findViewById<EditText>(R.id.etIssues).text.toString()
            val mobileNumber =
                dialogView.findViewById<EditText>(R.id.etMobileNumber).text.trim().toString()
            val email = dialogView.findViewById<EditText>(R.id.etEmailId).text.trim().toString()
            // Checks run in order: an empty email prompts and opens the keyboard, a malformed
            // email is rejected, then non-empty feedback is sent; a valid email with blank
            // feedback only shows "Enter Feedback" and keeps the dialog open.
            if (email.isEmpty()) {
                toast("Enter Email Id")
                showKeyboard(dialogView.findViewById(R.id.etEmailId))
                return@setOnClickListener
            } else if (!PatternsCompat.EMAIL_ADDRESS.matcher(email).matches()) {
                toast("Invalid Email Id")
                return@setOnClickListener
            } else if (issues.isNotEmpty()) {
                // The dialog closes and thanks the user before sendFeedback runs, so the toast
                // does not reflect the request's outcome.
                alertDialog.dismiss()
                toast("Thank you for submitting your valuable feedback")
                viewModel.sendFeedback(issues, mobileNumber, email, ratingSelected)
            } else {
                toast("Enter Feedback")
            }

        }
    }

    /**
     * Asynchronous; on failure it logs the exception and sends nothing, and on success the token,
     * which may be null, goes to the view model as is.
     */
    private fun getFcmToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w("getInstanceId", "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                val token = task.result?.token
                Log.w("getInstanceId", "token received")
                viewModel.sendFcmToken(token)
            })
    }


    /**
     * Shows or hides the shared progress dialog for view-model work and invite-link creation.
     */
    override fun showLoader(show: Boolean) {
        if (show)
            progressDialog?.show()
        else
            progressDialog?.dismiss()
    }

    /**
     * Builds a short Firebase dynamic link with the id added as the referrer query parameter; the
     * loader stays up until success or failure. On success the link, store name and mobile number,
     * which are null if the store has not loaded, go to Utils.generateMessage; failure only prints
     * the stack trace and shows nothing to the user.
     */
    override fun generateInviteLink(id: String) {
        showLoader(true)
        Firebase.dynamicLinks.shortLinkAsync {
            link = Uri.parse("http://onelink.to/ruz8pw?referrer=$id")
            domainUriPrefix = "https://invites.partner-app.example"
        }
            .addOnSuccessListener { result ->
                showLoader(false)
                val shortLink = result.shortLink
                val previewLink = result.previewLink
                Log.d("generateInviteLink", "$shortLink $previewLink")
                Utils.generateMessage(
                    this,
                    shortLink.toString(),
                    viewModel.storeObject.value?.name,
                    viewModel.storeObject.value?.mobileNumber
                )
            }.addOnFailureListener {
                showLoader(false)
                it.printStackTrace()
            }
    }

    override fun showActiveDeliveryRequests() {
        val intent = Intent(this, InProgressDeliveryRequestActivity::class.java)
        // Opens the in-progress screen with selectedPosition set to 1.
        intent.putExtra("selectedPosition", 1)
        startActivity(intent)
    }

    override fun showDeliveryHistory() {
        startActivity(Intent(this, DeliveryHistoryActivity::class.java))
    }

    override fun showNearbyDeliveryPersons() {
        startActivity(Intent(this, NearbyPersonActivity::class.java))
    }

    /**
     * Shows view-model messages as a toast.
     */
    override fun showMessages(message: String) {
        toast(message)
    }
}
