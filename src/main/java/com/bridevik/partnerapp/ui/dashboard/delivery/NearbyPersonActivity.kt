/*
 * Lists delivery people near the seller's stored location and lets the seller pick some of them
 * for a delivery order. Each onResume fetches the seller details. A known location is shown,
 * handed to the adapter and used for the nearby search, while a missing one brings up a dialog
 * that leads to LocationActivity. Continue copies the ticked rows into selectedDeliveryBoys, shows
 * a warning unless the user opted out, then opens LinkOrderActivity for a result. The charge and
 * distance it returns are merged with that list into a JSON request, and a successful order leads
 * to InProgressDeliveryRequestActivity.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.DeliveryBoy
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.dashboard.customers.add.AddMode
import com.bridevik.partnerapp.ui.dashboard.customers.add.MultipleCustomerInviteActivity
import com.bridevik.partnerapp.ui.details.ImageViewerActivity
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_nearby_person.*
import java.net.UnknownHostException

/**
 * Network calls run inside Coroutines.io blocks, and their results reach the views through
 * Coroutines.main blocks.
 */
class NearbyPersonActivity : AppCompatActivity() {

    lateinit var adapter: NearbyPersonListAdapter
    lateinit var repository: SellerRepository
    lateinit var userRepository: UserRepository
    /**
     * Stays null until the first successful seller-detail fetch, and is replaced by each later
     * successful fetch.
     */
    var storeObject: Store? = null
    /**
     * Copied from the adapter when Continue is tapped. It is kept in a field because
     * onActivityResult reads it after LinkOrderActivity returns, and the adapter's list is
     * replaced by the refetch that every onResume starts.
     */
    var selectedDeliveryBoys = arrayListOf<DeliveryBoy>()

    companion object {
        // Request code that ties the LinkOrderActivity launch to its handling in onActivityResult.
        const val INTENT_LINK_ORDER = 352
    }

    // region Initialization

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby_person)
        setToolbar()

        userRepository = UserRepository(
            RestApi(NetworkConnectionInterceptor(this)),
            null,
            this
        )
        repository = SellerRepository(
            RestApi(NetworkConnectionInterceptor(this))
        )

        // Load search animation
        Glide.with(this)
            .load(R.drawable.gif_searching)
            .into(ivSearch)

        // Must run before the listeners below use adapter and before onResume lets
        // getSellerDetails assign adapter.sellerLocation.
        setRecycler()

        // Listeners
        // Unticked because a row was unticked, the box leaves the other rows ticked.
        cbSelectAll.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked || adapter.isAllSelected()) adapter.selectAll(isChecked)
        }

        tvContinue.setOnClickListener {
            selectedDeliveryBoys = adapter.getSelectedDeliveryBoys()
            if (selectedDeliveryBoys.size > 0) {
                // The stored flag is the "don't show" box state written by showWarningPopup, so
                // true skips the warning.
                if (userRepository.getDeliveryPopupCheckStatus())
                    startActivityForResult(Intent(this, LinkOrderActivity::class.java), INTENT_LINK_ORDER)
                else
                    showWarningPopup()
            } else {
                // Reached whenever no row is ticked, including when the list is empty.
                toast(this, "Select Delivery Owner to continue")
            }
        }

        tvAddDeliveryPerson.setOnClickListener {
            startActivity(Intent(this, MultipleCustomerInviteActivity::class.java).apply {
                putExtra("mode", AddMode.DELIVERY_BOY)
            })
        }

        tvGoToDeliveryApp.setOnClickListener {
            Utils.launchMarketDeliveryApp(this)
        }

        tvChangeLocation.setOnClickListener {
            // Taps before the first successful fetch do nothing.
            val store = storeObject ?: return@setOnClickListener
            startActivity(Intent(this, LocationActivity::class.java).apply {
                putExtra("editMode", true)
                putExtra("storeObject", store)
                putExtra("openLocationPicker", true)
            })
        }
    }

    fun showWarningPopup() {
        val builder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_style_do_not_show, null, false)
        builder.setView(dialogView)
        builder.setCancelable(false)

        val dialog = builder.create()
        dialogView.findViewById<ImageView>(R.id.ivMain).setImageResource(R.drawable.ic_warn)

        dialogView.findViewById<TextView>(R.id.tvMessage).text =
            "Please make sure you know the identity of the Delivery Owner before handing over the items for Delivery. It's advisable to handover items to people you already know."

        dialogView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Writes the box state again on close. This is the same value its change listener
            // already stored, so the preference always ends up matching the box.
            userRepository.setDeliveryPopupCheckStatus(dialogView.findViewById<CheckBox>(R.id.cdDontShow).isChecked)
            dialog.dismiss()
            // The dialog cannot be cancelled, so closing it is the only way out, and it always
            // continues to LinkOrderActivity.
            startActivityForResult(Intent(this, LinkOrderActivity::class.java), INTENT_LINK_ORDER)
        }

        // Saves the preference on every toggle, not only when the dialog closes.
        dialogView.findViewById<CheckBox>(R.id.cdDontShow).setOnCheckedChangeListener { _, isChecked ->
            userRepository.setDeliveryPopupCheckStatus(isChecked)
        }
        dialog.show()
    }
    // endregion

    // region Lifecycle & Activity Results

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so a location just set in LocationActivity or a newly added
        // delivery person shows up on return.
        getSellerDetails()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, sends nothing.
        if (requestCode == INTENT_LINK_ORDER && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras come back null; Gson's addProperty then stores a JSON null for that
            // key.
            val charge = data.getStringExtra("charge")
            val distance = data.getStringExtra("distance")

            val gson = GsonBuilder().create()
            // Gson serializes each selected DeliveryBoy by reflection into one element of the
            // array.
            val deliveryBoys = gson.toJsonTree(selectedDeliveryBoys).asJsonArray
            val requestObject = JsonObject().apply {
                add("deliveryBoys", deliveryBoys)
                addProperty("deliveryCharge", charge)
                addProperty("deliveryDistance", distance)
            }

            // Create Delivery Order
            createDeliveryOrder(requestObject)
        }
    }
    // endregion

    // region Delivery Boy Data Fetching

    /**
     * Fetches seller location. Shows location dialog if not available,
     * otherwise fetches nearby delivery persons.
     */
    fun getSellerDetails() {
        // Shows the searching state for each fetch; it is hidden once this request or the
        // nearby-person request fails, or the latter finishes.
        layout_searching.setVisible()
        placeholder.setGone()
        Coroutines.io {
            try {
                val sellerDetailResponse = userRepository.getSellerDetails()
                if (sellerDetailResponse.success) {
                    storeObject = sellerDetailResponse.data
                    // A null address and a null location both take the dialog branch below.
                    val locationObj = sellerDetailResponse.data.address?.location
                    if (locationObj != null) {
                        // Show address on UI
                        Coroutines.main {
                            try {
                                val address = sellerDetailResponse.data.address
                                address?.formattedAddress?.let { tvAddress.text = it }
                                llAddress.setVisible()
                            } catch (e: Exception) { /* ignore UI address failure */ }
                        }
                        adapter.sellerLocation = locationObj
                        // Index 0 is read as longitude and index 1 as latitude. For example,
                        // [10.5, 20.25] gives longitude "10.5" and latitude "20.25", both passed
                        // on as strings.
                        val longitude = locationObj.coordinates[0].toString()
                        val latitude = locationObj.coordinates[1].toString()
                        // Get nearby delivery persons
                        getNearbyDeliveryPersons(longitude, latitude)
                    } else {
                        // Prompt user to set location
                        Coroutines.main {
                            // storeObject was assigned from this same successful response above,
                            // so it is not null here.
                            showLocationDialog(storeObject!!)
                        }
                    }
                } else {
                    Coroutines.main {
                        layout_searching.setGone()
                        placeholder.setVisible()
                        toast(this@NearbyPersonActivity, sellerDetailResponse.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    layout_searching.setGone()
                    placeholder.setVisible()
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    layout_searching.setGone()
                    placeholder.setVisible()
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    layout_searching.setGone()
                    placeholder.setVisible()
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            }
        }
    }

    /**
     * Shows dialog requesting location selection.
     */
    fun showLocationDialog(storeObject: Store) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        // The dialog is not cancelable, so it closes only through the close icon, which finishes
        // the activity, or through Select Location.
        val customLayout = layoutInflater.inflate(R.layout.dialog_style_1, null, false)
        builder.setView(customLayout)
        val dialog = builder.create()
        customLayout.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        customLayout.findViewById<TextView>(R.id.tvAction).apply {
            text = "Select Location"
            setOnClickListener {
                dialog.dismiss()
                // Returning from LocationActivity resumes this screen, and onResume then fetches
                // the updated details.
                startActivity(Intent(this@NearbyPersonActivity, LocationActivity::class.java).apply {
                    putExtra("editMode", true) // true means edit mode
                    putExtra("storeObject", storeObject)
                    putExtra("openLocationPicker", true)
                })
            }
        }
        customLayout.findViewById<ImageView>(R.id.ivMain).setImageResource(R.drawable.ic_map)
        customLayout.findViewById<TextView>(R.id.tvMessage).text =
            "Select location to see Delivery Owners"
        dialog.show()
    }

    /**
     * Calls API to fetch nearby delivery persons.
     */
    private fun getNearbyDeliveryPersons(
        longitude: String,
        latitude: String
    ) {
        Coroutines.io {
            try {
                val response =
                    repository.getNearbyDeliveryAgentList(longitude, latitude)

                Coroutines.main {
                    layout_searching.setGone()
                    if (response.success) {
                        // Unticking runs the cbSelectAll listener against the old list before
                        // setDataSet replaces it, so the select-all box never carries over to the
                        // new rows.
                        cbSelectAll.isChecked = false
                        adapter.setDataSet(response.data)

                        // An empty list shows the placeholder and the add-person button instead of
                        // the select-all row and Continue.
                        if (response.data.size > 0) {
                            tvAddDeliveryPerson.setGone()
                            rlSelectAll.setVisible()
                            tvContinue.setVisible()
                        } else {
                            tvAddDeliveryPerson.setVisible()
                            placeholder.setVisible()
                            rlSelectAll.setGone()
                            tvContinue.setGone()
                        }
                    } else {
                        // The searching layout was already hidden above for both outcomes.
                        placeholder.setVisible()
                        toast(this@NearbyPersonActivity, response.errors.message)
                    }
                }

            } catch (e: ApiException) {
                Coroutines.main {
                    layout_searching.setGone()
                    placeholder.setVisible()
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    layout_searching.setGone()
                    placeholder.setVisible()
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    layout_searching.setGone()
                    placeholder.setVisible()
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            }
        }
    }
    // endregion

    // region Delivery Order Creation & UI

    /**
     * API call to create delivery order.
     */
    private fun createDeliveryOrder(
        requestObject: JsonObject
    ) {
        Coroutines.io {
            try {
                val response =
                    repository.createDeliveryOrder(requestObject)

                Coroutines.main {
                    // Hides the searching layout whatever the outcome; the failure branches below
                    // only show a toast and leave the screen open.
                    layout_searching.setGone()
                    if (response.success) {
                        showSuccessDialog()
                    } else {
                        toast(this@NearbyPersonActivity, response.errors.message)
                    }
                }

            } catch (e: ApiException) {
                // Failures leave the activity open with only a toast, and no dialog is shown.
                Coroutines.main {
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            } catch (e: UnknownHostException) {
                Coroutines.main {
                    toast(this@NearbyPersonActivity, e.message!!)
                }
            }
        }
    }


    private fun showSuccessDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        val customLayout = layoutInflater.inflate(R.layout.dialog_delivery_request_success, null)
        builder.setView(customLayout)
        val dialog = builder.create()
        // Not cancelable, so the continue button is the only way to leave the dialog.
        dialog.show()
        customLayout.findViewById<TextView>(R.id.tv_continue_in_app).setOnClickListener {
            dialog.dismiss()
            // finish only schedules this screen to close, so the startActivity below still runs,
            // and this screen is not left behind on the back stack.
            finish()
            val intent = Intent(this, InProgressDeliveryRequestActivity::class.java)
            startActivity(intent)
        }
    }
    // endregion

    // region  RecyclerView Setup & Listener

    private fun setRecycler() {
        rvMain.layoutManager = LinearLayoutManager(this)
        adapter = NearbyPersonListAdapter()
        rvMain.adapter = adapter
        adapter.listener = (object : NearbyPersonListener {
            override fun onCallClicked(number: String) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null)))
            }

            override fun onWhatsappClicked(number: String) {
                // Sends an empty message text to the row's number.
                Utils.sendWhatsappMessage(this@NearbyPersonActivity, "", number)
            }

            // Called by the adapter to keep the header box in step with the row selections.
            override fun isAllSelected(allSelected: Boolean) {
                // Setting isChecked fires the cbSelectAll listener, which passes a true value back
                // to adapter.selectAll.
                cbSelectAll.isChecked = allSelected
            }

            override fun onProfilePicClicked(imageUrl: String?) {
                // The URL may be null; it is passed on unchanged.
                val intent = Intent(this@NearbyPersonActivity, ImageViewerActivity::class.java).apply {
                    putExtra("imageUrl", imageUrl)
                }
                startActivity(intent)
            }
        })
    }
    // endregion

    // region Toolbar Setup

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The non-null assertions rely on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.title = "Delivery Owners Near You"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up arrow closes the screen; super is still called and its value returned.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
    // endregion

}
