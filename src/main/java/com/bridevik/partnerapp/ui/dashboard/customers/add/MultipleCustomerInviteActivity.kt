/*
 * Lets the user pick several phone contacts and invite them in one request, as customers or
 * delivery persons depending on the mode passed in. On start it checks the contacts permission,
 * then reads contacts on an IO coroutine and hands each row to the main thread. There each row
 * joins masterDataSet and, when no search is active, the visible list mDataSet. Selection lives in
 * each ContactModel's isSelected flag, so the main list, the horizontal strip of chosen contacts
 * and the Invite button all read the same objects. The Invite button sends every selected row of
 * masterDataSet, and a successful reply ends the screen with RESULT_OK.
 */
package com.bridevik.partnerapp.ui.dashboard.customers.add

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.ContactModel
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast
import kotlinx.android.synthetic.main.activity_muliple_customer_invite.*

class MultipleCustomerInviteActivity : AppCompatActivity() {
    lateinit var repository: UserRepository
    // Every row read from the contacts, in the order they arrive. Selection, counting and the
    // invite request all read this list rather than the filtered one.
    var masterDataSet = arrayListOf<ContactModel>()
    // The list the main adapter was built with and still shows. Search and clearing the box refill
    // it in place. It holds the same objects as masterDataSet, so toggling a row here marks it in
    // both.
    var mDataSet = arrayListOf<ContactModel>()

    lateinit var customerInviteAdapter: CustomerInviteAdapter
    var selectedCustomerAdapter: SelectedCustomerAdapter? = null
    // getSelectedList refills this in place each time it is called, so every caller receives this
    // same list instance.
    private var selectedData = arrayListOf<ContactModel>()
    // onCreate replaces this with the "mode" extra. It picks the request key and repository call,
    // and is forwarded to the single-invite screen.
    var mode: AddMode = AddMode.CUSTOMER

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val networkConnectionInterceptor =
            NetworkConnectionInterceptor(this)
        val api = RestApi(networkConnectionInterceptor)
        // The repository is built before the layout, so it is ready for any invite.
        repository = UserRepository(api, null, this)
        setContentView(R.layout.activity_muliple_customer_invite)
        setToolbar()
        // The cast needs the caller to supply an AddMode under "mode"; a missing extra fails here.
        mode = intent.getSerializableExtra("mode") as AddMode

        // The adapters must exist before contacts arrive, because addToList notifies
        // customerInviteAdapter for each row.
        setRecycler()
        setListeners()

        // Without the contacts permission an explanation dialog comes first; with it, reading
        // starts at once.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            showContactsDialog()
        } else {
            fetchContacts()
        }

    }

    // The dialog cannot be cancelled by back or an outside tap. The user must either close it,
    // which ends the screen, or allow, which opens the system permission request.
    private fun showContactsDialog() {
        val builder =
            AlertDialog.Builder(this)
        val dialogView: View =
            layoutInflater.inflate(R.layout.dialog_permission_explicit, null)
        builder.setView(dialogView)
        builder.setCancelable(false)
        val alertDialog = builder.create()
        alertDialog.show()
        dialogView.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            alertDialog.dismiss()
            finish()
        }
        dialogView.findViewById<TextView>(R.id.tvAllow).setOnClickListener {
            alertDialog.dismiss()
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                PERMISSIONS_REQUEST_CONTACT
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the contacts request code is handled. An empty or denied result closes the screen,
        // since there is nothing else to show.
        when (requestCode) {
            PERMISSIONS_REQUEST_CONTACT -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchContacts()
                } else {
                    this.finish()
                }
            }
        }
    }

    // Walks masterDataSet, not the filtered list, so contacts hidden by a search stay in the
    // selection.
    private fun getSelectedList(): ArrayList<ContactModel> {
        selectedData.clear()
        for (i in 0 until masterDataSet.size) {
            if (masterDataSet[i].isSelected) {
                selectedData.add(masterDataSet[i])
            }
        }

        return selectedData
    }

    private fun setRecycler() {
        rvSelected.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        selectedCustomerAdapter = SelectedCustomerAdapter(getSelectedList(), object : SelectedCustomerAdapter.OnClickListener {
            override fun onClick(index: Int) {
                // The index comes from the strip, whose adapter shows selectedData, so it points
                // into that list. Clearing the flag drops the contact from the next
                // getSelectedList and unticks it in the main list after the full redraw.
                selectedData[index].isSelected = false
                customerInviteAdapter.notifyDataSetChanged()
                selectedCustomerAdapter!!.setDataSet(getSelectedList())
                handleInviteVisibility()
            }
        })
        rvSelected.adapter = selectedCustomerAdapter

        rvMainContactList.layoutManager = LinearLayoutManager(this)
        customerInviteAdapter = CustomerInviteAdapter(mDataSet)
        customerInviteAdapter.onClickListener = (object : CustomerInviteAdapter.OnClickListener {
            override fun onClick(position: Int) {
                // Flipping the shared flag marks the contact in masterDataSet too, so the
                // selection survives later filtering.
                mDataSet[position].isSelected = !mDataSet[position].isSelected
                customerInviteAdapter.notifyItemChanged(position)

                selectedCustomerAdapter?.setDataSet(getSelectedList())

                handleInviteVisibility()
                // Clearing the box fires onTextChanged with empty text, which refills mDataSet
                // from masterDataSet. After a pick from search results, the full list comes back.
                etSearchCustomer.setText("")

            }

        })
        rvMainContactList.adapter = customerInviteAdapter
    }

    // Counts the selected flags across masterDataSet. The Invite button shows with one or more and
    // hides at zero.
    private fun handleInviteVisibility() {
        var count = 0

        for (i in 0 until masterDataSet.size) {
            if (masterDataSet[i].isSelected) {
                count += 1
            }
        }
        if (count > 0) {
            tvInvite.visibility = View.VISIBLE
        } else {
            tvInvite.visibility = View.GONE
        }
    }

    private fun setListeners() {
        tvInvite.setOnClickListener {
            // Passing masterDataSet sends all selected contacts, including those hidden by the
            // current search.
            createInviteUserRequest(masterDataSet)
        }

        etSearchCustomer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The emptiness check is on the raw text, but the search gets it trimmed. For
                // input of only spaces, searchCustomers receives "" and every row matches, since
                // any string contains the empty string.
                if (text.toString().isNotEmpty()) {
                    searchCustomers(text.toString().trim())
                } else {
                    mDataSet.clear()
                    mDataSet.addAll(masterDataSet)
                    customerInviteAdapter.notifyDataSetChanged()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Hands over to the single-invite screen with the current search text as a hint and closes
        // this one.
        tvAddManually.setOnClickListener {
            val intent = Intent(this@MultipleCustomerInviteActivity, SingleCustomerInviteActivity::class.java)
            getExtrasInvite(intent)
            // The single-invite screen answers this screen's caller, which then reloads its list.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            startActivity(intent)
            finish()
        }
    }

    // Text of letters and spaces only goes as "name", digits only as "mobileNumber", and anything
    // else as neither. For example, "Ravi Kumar" gives name, "98765" gives mobileNumber, and "+91
    // 98" or an empty box adds nothing. The mode is passed in every case.
    private fun getExtrasInvite(intent: Intent) {
        val searchText = etSearchCustomer.text.toString().trim()
        if (Regex("[a-zA-Z ]+").matches(searchText)) {
            intent.putExtra("name", searchText)
        } else if (Regex("[0-9]+").matches(searchText)) {
            intent.putExtra("mobileNumber", searchText)
        }

        intent.putExtra("mode", mode)
    }

    // Builds one object with fullName and mobileNumber per selected row and skips the rest, so the
    // array follows the order of the list passed in.
    fun createInviteUserRequest(
        dataSet: ArrayList<ContactModel>
    ) {
        val dataArray = JsonArray()
        for (i in 0 until dataSet.size) {
            if (dataSet[i].isSelected) {
                val jsonObject = JsonObject()
                jsonObject.addProperty("fullName", dataSet[i].contactName)
                jsonObject.addProperty("mobileNumber", dataSet[i].contactNumber)
                dataArray.add(jsonObject)
            }
        }

        inviteUsers(dataArray)
    }

    private fun inviteUsers(dataArray: JsonArray) {
        progressBar.visibility = View.VISIBLE
        // The request runs on an IO coroutine, and every view change after it is posted back
        // through Coroutines.main. The progress bar is hidden on success, on a reply marked
        // unsuccessful and on both caught exceptions.
        Coroutines.io {
            val requestBody = JsonObject()
            // The same array goes under "deliveryPersons" or "customers", matching the repository
            // call chosen below.
            if (mode == AddMode.DELIVERY_BOY) {
                requestBody.add("deliveryPersons", dataArray)
            } else{
                requestBody.add("customers", dataArray)
            }

            try {
                // Only ApiException and NoInternetException are caught below; each ends with its
                // message shown as a toast.
                val response = if (mode == AddMode.DELIVERY_BOY) repository.addAndInviteDeliveryBoys(requestBody) else  repository.addAndInviteCustomer(requestBody)
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    if (response.success) {
                        showSuccessInviteDialog()
                    } else {
                        toast(this@MultipleCustomerInviteActivity, response.errors.message)
                    }
                }
            } catch (e: ApiException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@MultipleCustomerInviteActivity, e.message!!)
                }
            } catch (e: NoInternetException) {
                Coroutines.main {
                    progressBar.visibility = View.GONE
                    toast(this@MultipleCustomerInviteActivity, e.message!!)
                }
            }
        }
    }

    // Both the action button and the close icon set RESULT_OK and finish, so the caller sees
    // success whichever the user taps. The dialog cannot be dismissed any other way.
    internal fun showSuccessInviteDialog() {
        val builder =
            AlertDialog.Builder(this)
        builder.setCancelable(false)
        val dialogView: View = layoutInflater.inflate(R.layout.dialog_invite_success, null)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.show()
        val btnAction = dialogView.findViewById<TextView>(R.id.tvAction)
        btnAction.text = "Got It"
        btnAction.setOnClickListener {
            alertDialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
        val ivClose = dialogView.findViewById<ImageView>(R.id.ivClose)

        ivClose.setOnClickListener {
            alertDialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    // Rebuilds mDataSet from masterDataSet, keeping rows whose name contains the text ignoring
    // case or whose number contains it as typed. For "ra", both "Ravi" and "Sara" match, and "987"
    // matches any number holding those digits in a row.
    private fun searchCustomers(enteredText: String) {
        mDataSet.clear()
        for (i in 0 until masterDataSet.size) {
            if (masterDataSet[i].contactName.toLowerCase().contains(
                    enteredText.toLowerCase()
                )
                || searchMobile(masterDataSet[i].contactNumber, enteredText)
            ) {

                mDataSet.add(masterDataSet[i])
            }
        }
        customerInviteAdapter.notifyDataSetChanged()
        // With no match, the add-manually row appears so the typed text can be sent to the
        // single-invite screen.
        if (mDataSet.size == 0) {
            setVisible(llAddManually)
        } else {
            setGone(llAddManually)
        }
    }

    private fun searchMobile(mobileNumber: String, searchText: String?): Boolean {
        // The only caller passes a non-null string, so the assertion holds. Matching is plain
        // substring, with no number formatting.
        return mobileNumber.contains(searchText!!)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar's up arrow closes the screen; the call still goes to super afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Search Contact Number"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    private fun fetchContacts() {
        // Reading runs off the main thread. Rows reach the UI one by one through addToList, so the
        // list fills while the query is still going.
        Coroutines.io {
            readContacts(this)
        }
    }

    private fun readContacts(context: Context): ArrayList<ContactModel>? {
        try {
            val cr = context.contentResolver
            // Contacts are ordered by display name ascending, so rows arrive in that order.
            val contactCursor = cr.query(
                ContactsContract.Contacts.CONTENT_URI, null,
                null, null, "display_name ASC ")
            if (contactCursor!!.moveToFirst()) {
                do {
                    val contactId = contactCursor.getLong(contactCursor.getColumnIndex("_ID"))
                    val contactContentUri: Uri = ContactsContract.Data.CONTENT_URI

                    // Selects every data row of this contact. The MIME type is checked below,
                    // since the rows include kinds other than phone numbers.
                    val whereClause = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId
                    val phoneNumberCursor = context.contentResolver.query(
                        contactContentUri, null, whereClause, null, null
                    )

                    if (phoneNumberCursor!!.moveToFirst()) {
                        // The name is read from the first data row; if reading it throws, "No
                        // Name" is used.
                        val name: String = try {
                            phoneNumberCursor.getString(
                                phoneNumberCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                            )
                        } catch (e: Exception) {
                            "No Name"
                        }

                        // A set, so two entries that reformat to the same string yield one row.
                        val numberSet = hashSetOf<String>()
                        do {
                            val mime: String = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex( ContactsContract.Data.MIMETYPE))
                            // Only phone rows of type home, mobile or work are kept; other phone
                            // types are skipped.
                            if (mime == ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                            {
                                when (phoneNumberCursor.getInt(phoneNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))) {
                                    ContactsContract.CommonDataKinds.Phone.TYPE_HOME -> {
                                        val mobileNumber: String = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                        // In each of the three branches, the length test is on the
                                        // raw stored string, spaces and symbols included, before
                                        // Utils.reformatNumber. An empty reformatted result is
                                        // dropped.
                                        if (mobileNumber.length >= 10) {
                                            val refinedNumber = Utils.reformatNumber(mobileNumber)
                                            if (refinedNumber.isNotEmpty())
                                                numberSet.add(refinedNumber)
                                        }
                                    }
                                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE -> {
                                        val mobileNumber: String = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                        if (mobileNumber.length >= 10) {
                                            val refinedNumber = Utils.reformatNumber(mobileNumber)
                                            if (refinedNumber.isNotEmpty())
                                                numberSet.add(refinedNumber)
                                        }
                                    }
                                    ContactsContract.CommonDataKinds.Phone.TYPE_WORK -> {
                                        val mobileNumber: String = phoneNumberCursor.getString(phoneNumberCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                        if (mobileNumber.length >= 10) {
                                            val refinedNumber = Utils.reformatNumber(mobileNumber)
                                            if (refinedNumber.isNotEmpty())
                                                numberSet.add(refinedNumber)
                                        }
                                    }
                                }
                            }


                        } while (phoneNumberCursor.moveToNext())
                        // One ContactModel per distinct number, all sharing the contact's id and
                        // name, so a contact with two numbers shows as two rows.
                        for (mobileNumber in numberSet) {
                            addToList(
                                ContactModel(
                                    contactID = contactId.toString(),
                                    contactName = name,
                                    contactNumber = mobileNumber
                                ))
                        }
                    }
                    phoneNumberCursor.close()
                } while (contactCursor.moveToNext())
            }
            // Any exception ends the read; rows already passed to addToList stay in the lists.
            contactCursor.close()
        } catch (e: Exception) {

        }
        return null
    }

    // Called from the IO coroutine; the lists change on the main thread, where the list view
    // reads them. Every row goes into masterDataSet. It only goes into the visible list while the
    // search box is empty. Rows loaded during a search appear once the box is cleared.
    fun addToList(contactModel: ContactModel) = runOnUiThread {
        masterDataSet.add(contactModel)
        if (etSearchCustomer.text.toString().trim().isEmpty()) {
            mDataSet.add(contactModel)
            customerInviteAdapter.itemInserted()
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the reply to this screen's contacts
         * request.
         */
        const val PERMISSIONS_REQUEST_CONTACT = 252
    }
}
