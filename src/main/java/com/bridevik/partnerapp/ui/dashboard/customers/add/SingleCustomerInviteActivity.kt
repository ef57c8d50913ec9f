/*
 * Screen for adding or editing one customer or delivery person, where the "mode" intent extra
 * picks which kind. If the matching customer or delivery person object is passed in, the screen
 * switches to edit mode: it fills in the fields and locks the mobile number. Otherwise it invites
 * a new entry. The button checks the input, then either sends a nickname update through
 * SellerRepository or sends a one-entry invite list through UserRepository. Each network call runs
 * in an IO coroutine and posts back to the main thread to hide the progress bar, show a toast and
 * finish with RESULT_OK.
 */
package com.bridevik.partnerapp.ui.dashboard.customers.add

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Customer
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.network.response.ConnectedDeliveryBoy
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_single_customer_invite.*

class SingleCustomerInviteActivity : AppCompatActivity() {
    // At most one of customer and deliveryBoy is set, depending on mode, and a non-null value
    // means the screen is editing that entry.
    var customer: Customer? = null
    var deliveryBoy: ConnectedDeliveryBoy? = null
    // Becomes true only when onCreate receives a customer or delivery person extra. It sends the
    // button to updateUser instead of inviteUsers.
    var editMode = false
    var mode = AddMode.CUSTOMER
    lateinit var repository: UserRepository
    lateinit var sellerRepository: SellerRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_customer_invite)

        val api = RestApi(NetworkConnectionInterceptor(this))
        repository = UserRepository(api, null, this)
        sellerRepository = SellerRepository(RestApi(NetworkConnectionInterceptor(this)))
        // Callers must always supply a "mode" extra, because the cast is to the non-nullable
        // AddMode.
        mode = intent.getSerializableExtra("mode") as AddMode
        // Must run before the mode branches, because they assign supportActionBar!!.title, which
        // needs the toolbar installed as the action bar.
        setToolbar()

        if (mode == AddMode.DELIVERY_BOY) {
            // The safe cast gives null when no delivery person was passed, which leaves the screen
            // in add mode.
            deliveryBoy = intent.getSerializableExtra("deliveryBoy") as? ConnectedDeliveryBoy
            supportActionBar!!.title = "Add Delivery Owner"
            etMobileNumber.hint = "Enter Mobile Number*"
            textInputLayout_mobile.hint = "Enter Mobile Number*"
            textInputLayout_name.hint = "Enter Name*"

            etName.hint = "Enter Name*"

            deliveryBoy?.let {
                editMode = true
                etMobileNumber.setText(it.mobileNumber)
                // The saved nickname takes priority, so the field falls back to the full name only
                // when no nickname exists.
                etName.setText(it.relationship.nickName ?: it.fullName)
                tvInviteCustomer.text = "Update"
                // Editing is locked because updateUser sends only the nickname and user id, so a
                // changed number would never be saved.
                etMobileNumber.isEnabled = false
                supportActionBar!!.title = "Update Delivery Owner"
            }
        } else {
            customer = intent.getSerializableExtra("customer") as? Customer
            customer?.let {
                editMode = true
                etMobileNumber.setText(it.mobileNumber)
                etName.setText(it.relationship.nickName ?: it.fullName)
                tvInviteCustomer.text = "Update"
                etMobileNumber.isEnabled = false
                supportActionBar!!.title = "Update Customer"
            }
        }
        // Add mode only: optional "mobileNumber" and "name" extras prefill the form, and the
        // clear-text icon lets the user wipe the number.
        if (customer == null && deliveryBoy == null) {
            etMobileNumber.setText(intent.getStringExtra("mobileNumber"))
            etName.setText(intent.getStringExtra("name"))
            textInputLayout_mobile.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT)
        }

        tvInviteCustomer.setOnClickListener {
            val mobileNumber = etMobileNumber.text.toString().trim()
            val name = etName.text.toString().trim()
            when {
                // The trimmed number must be exactly 10 characters long, so "98765432101" (11) is
                // rejected and "9876543210" passes.
                mobileNumber.length != 10 -> {
                    toast("Enter Mobile Number")
                }
                name.isEmpty() -> {
                    toast("Enter Name")
                }
                else -> {
                    // Edit mode sends only the name, because the number field is disabled.
                    if (editMode) {
                        updateUser(name)
                    } else {
                        // The invite call takes a list, so a single entry is wrapped in a
                        // one-element array.
                        var deliveryObj = JsonObject()
                        deliveryObj.addProperty("fullName", name)
                        deliveryObj.addProperty("mobileNumber", mobileNumber)
                        var array = JsonArray()
                        array.add(deliveryObj)
                        inviteUsers(array)
                    }
                }
            }
        }
    }

    // Changes the nickname of the entry being edited and marks it active. The endpoint depends on
    // mode, and on success the screen closes with RESULT_OK so the caller can refresh.
    private fun updateUser(updatedName: String) {
        progressBar.visibility = View.VISIBLE
        Coroutines.io {
            try {
                val obj = JsonObject()
                obj.addProperty("nickName", updatedName)
                obj.addProperty(
                    "userId",
                    if (mode == AddMode.DELIVERY_BOY) {
                        // Reached only when editMode is true, so the object for the current mode
                        // was set in onCreate.
                        deliveryBoy?._id
                    } else customer?._id
                )
                obj.addProperty("active", true)
                var response =
                    if (mode == AddMode.DELIVERY_BOY) {
                        sellerRepository.updateDeliveryPerson(obj)
                    } else {
                        sellerRepository.updateCustomer(obj)
                    }
                // Views and toasts must be touched on the main thread, so the result is handed
                // back from the IO coroutine.
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    if (response.success) {
                        toast("Information Updated")
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                // Both exception types get the same handling: hide the progress bar and show the
                // exception message.
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(e.message!!)
                }
            }
        }
    }

    // Sends the given array under a mode-specific key to the matching UserRepository invite
    // method. On success it shows a confirmation dialog instead of finishing right away.
    private fun inviteUsers(jsonArray: JsonArray) {
        progressBar.visibility = View.VISIBLE
        Coroutines.io {
            try {
                val obj = JsonObject()
                if (mode == AddMode.DELIVERY_BOY)
                    // The server expects "deliveryPersons" for delivery people and "customers"
                    // otherwise.
                    obj.add("deliveryPersons", jsonArray)
                else
                    obj.add("customers", jsonArray)
                var response =
                    if (mode == AddMode.DELIVERY_BOY) repository.addAndInviteDeliveryBoys(obj)
                    else repository.addAndInviteCustomer(obj)
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    if (response.success) {
                        // The activity stays open until the user dismisses the dialog, which then
                        // finishes it.
                        showSuccessInviteDialog()
                    } else {
                        toast(response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(e.message!!)
                }
            }
        }
    }

    // The dialog cannot be cancelled, so it only closes through "Got It" or the close icon. Both
    // return RESULT_OK and finish the activity.
    fun showSuccessInviteDialog() {
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setCancelable(false)
        val mView = layoutInflater.inflate(R.layout.dialog_invite_success, null)
        mBuilder.setView(mView)
        val dialog = mBuilder.create()
        dialog.show()
        val tvAction = mView.findViewById<TextView>(R.id.tvAction)
        tvAction.text = "Got It"
        tvAction.setOnClickListener {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
        val ivClose = mView.findViewById<ImageView>(R.id.ivClose)
        ivClose.setOnClickListener {
            dialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Going back through the toolbar finishes without calling setResult, so the caller gets
        // the default cancelled result.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // This is the default title, which onCreate replaces for delivery or edit modes.
        supportActionBar!!.title = "Add Customer"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
