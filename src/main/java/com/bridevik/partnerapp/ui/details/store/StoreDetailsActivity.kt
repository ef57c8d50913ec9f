/*
 * Hosts the store details form. It builds the API clients, repository and view model by hand,
 * binds the view model to the layout and registers itself as the view model's click listener. The
 * "editMode" intent extra decides which serialized object the form works on: a Store being edited,
 * or a StoreRequestModel being filled in. The view model calls back into this class to open the
 * time picker, confirm unchecking fruits and vegetables, paint the seven day views and leave the
 * screen. Picked times and the fruit choice flow back through the view model's LiveData, and
 * observers turn its messages and progress state into a snackbar and a spinner.
 */
package com.bridevik.partnerapp.ui.details.store

import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.model.Store
import com.bridevik.partnerapp.data.model.StoreRequestModel
import com.bridevik.partnerapp.data.network.ExternalApi
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptorExternal
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityStoreDetailsBinding
import com.bridevik.partnerapp.ui.details.location.LocationActivity
import com.bridevik.partnerapp.util.snackBar
import com.bridevik.partnerapp.util.toast
import java.text.SimpleDateFormat
import java.util.Calendar

class StoreDetailsActivity : AppCompatActivity(), StoreDetailsActionListener {
    lateinit var binding: ActivityStoreDetailsBinding
    lateinit var storeDetailsViewModel: StoreDetailsViewModel
    /**
     * Set in onCreate from the intent. The options menu reads it later to hide the skip action.
     */
    var editMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val networkConnectionInterceptor =
            NetworkConnectionInterceptor(this)
        val api = RestApi(networkConnectionInterceptor)
        val networkConnectionInterceptorExternal =
            NetworkConnectionInterceptorExternal(this)
        val apiExternal = ExternalApi(networkConnectionInterceptorExternal)
        val repository =
            UserRepository(api, apiExternal, this)
        val factory =
            StoreDetailsVMFactory(
                repository
            )
        binding = DataBindingUtil.setContentView(this, R.layout.activity_store_details)
        storeDetailsViewModel = ViewModelProvider(this, factory)[StoreDetailsViewModel::class.java]
        binding.lifecycleOwner = this
        // The listener is set before the view model reaches the binding, so any callback it fires
        // already has this activity as a target.
        storeDetailsViewModel.clickListener = this
        binding.viewmodel = storeDetailsViewModel

        editMode = intent.getBooleanExtra("editMode", false)
        if (editMode) {
            storeDetailsViewModel.editMode = true
            // In edit mode the extra must be a Store. The cast throws if the extra is missing or
            // of another type.
            val store = intent.getSerializableExtra("storeObject") as Store
            storeDetailsViewModel.storeObject = store
            // storeObject has to be assigned before initDataForEdit runs. invalidateAll then makes
            // the binding re-read every bound value.
            storeDetailsViewModel.initDataForEdit()
            binding.invalidateAll()
        } else {
            // In create mode the same "storeObject" key carries a StoreRequestModel instead.
            val storeRequestObject =
                intent.getSerializableExtra("storeObject") as StoreRequestModel
            storeDetailsViewModel.storeRequestObject = storeRequestObject
        }
        setToolbar()
        setObservers()
    }

    private fun setObservers() {
        storeDetailsViewModel.showAlertMessages().observe(this, Observer {
            snackBar(binding.rootLayout,it)
        })
        storeDetailsViewModel.showProgressView().observe(this, Observer {
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        // The toolbar was installed on the line above, so the action bar is not null here.
        supportActionBar!!.title = "Store Details"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    /**
     * Home behaves like back, and skip jumps straight to the location step. Both cases still fall
     * through to the superclass call, and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_skip) {
            showNextActivity()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_contact_details, menu)
        // Skip is only offered when creating a store, never when editing one.
        if (editMode) {
            val item = menu?.findItem(R.id.action_skip)
            item?.isVisible = false
        }
        return true
    }

    override fun showTimePicker(view: View) {
        val calender = Calendar.getInstance()
        val hourOfDay = calender.get(Calendar.HOUR_OF_DAY)
        val minute = calender.get(Calendar.MINUTE)
        // The dialog opens at the current time in 12-hour mode; the final false turns off 24-hour
        // view.
        val timePickerDialog = TimePickerDialog(
            this,
            TimePickerDialog.OnTimeSetListener { picker, hourOfDay, minute ->
                val cal = Calendar.getInstance()
                // Only the hour and minute come from the picker. The date keeps today's value,
                // which the format below ignores.
                cal[Calendar.HOUR_OF_DAY] = hourOfDay
                cal[Calendar.MINUTE] = minute

                // For example, 14:05 is formatted as "02:05 PM", with the marker text following
                // the default locale.
                val sdf = SimpleDateFormat("hh:mm aa")
                val strTime = sdf.format(cal.time)
                // A tag of "start" sets startTime. Any other tag, including none, sets endTime.
                if (view.tag.equals("start")) {
                    storeDetailsViewModel.startTime.value = strTime
                } else {
                    storeDetailsViewModel.endTime.value = strTime
                }
            },
            hourOfDay,
            minute,
            false
        )
        timePickerDialog.setTitle("Select Time")
        timePickerDialog.show()
    }

    override fun showNextActivity() {
        val intent = Intent(this, LocationActivity::class.java)
        // CLEAR_TASK together with NEW_TASK finishes the current task, so back from the location
        // screen does not return here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onEditCompletion() {
        toast(this,"Changes Saved")
        finish()
    }

    override fun onFruitsAndVegUnChecked() {
        val builder = AlertDialog.Builder(this)
        // The dialog cannot be cancelled, so the user must answer yes or no. Yes posts true and no
        // posts false to sellFruitsAndVeg.
        builder.setCancelable(false)
        val view = layoutInflater.inflate(R.layout.dialog_fnv_uncheked, null)
        builder.setView(view)
        val alertDialog = builder.create()
        alertDialog.show()
        view.findViewById<TextView>(R.id.tv_yes_btn).setOnClickListener {
            alertDialog.dismiss()
            storeDetailsViewModel.sellFruitsAndVeg.postValue(true)
        }
        view.findViewById<TextView>(R.id.tv_no_btn).setOnClickListener {
            alertDialog.dismiss()
            storeDetailsViewModel.sellFruitsAndVeg.postValue(false)
        }
    }

    override fun onDayClicked(view: View) {
        // The tag holds the day's state as "0" or "1". It throws if the tag is missing or not
        // numeric. "0" becomes selected, and any other number becomes unselected.
        val tag = (view.getTag() as String).toInt()
        if (tag == 0) {
            (view as TextView).setBackground(ContextCompat.getDrawable(this, R.drawable.day_selected))
            view.setTag("1")
        } else {
            (view as TextView).setBackground(ContextCompat.getDrawable(this, R.drawable.day_unselected))
            view.setTag("0")
        }
    }

    override fun setOpenDaysView(days: ArrayList<Int>?) {
        // The list is read Monday first, and 1 means open. For example, [1,1,1,1,1,0,0] leaves
        // only Saturday and Sunday unselected. A null list or any size other than 7 changes
        // nothing.
        if (days != null && days.size == 7) {
            setDaysBackground(binding.viewDays.tvMonday, days[0])
            setDaysBackground(binding.viewDays.tvTuesday, days[1])
            setDaysBackground(binding.viewDays.tvWednesday, days[2])
            setDaysBackground(binding.viewDays.tvThursday, days[3])
            setDaysBackground(binding.viewDays.tvFriday, days[4])
            setDaysBackground(binding.viewDays.tvSaturday, days[5])
            setDaysBackground(binding.viewDays.tvSunday, days[6])
        }
    }

    /**
     * Any value other than 1 counts as closed. The tag is updated along with the drawable so that
     * onDayClicked toggles from the right state.
     */
    private fun setDaysBackground(view: View, openFlag: Int) {
        if (openFlag == 1) {
            view.setTag("1")
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.day_selected))
        } else {
            view.setTag("0")
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.day_unselected))

        }
    }
}
