/*
 * Collects a delivery charge and a distance band, then hands both back to the activity that
 * started this screen. onCreate sets the toolbar, fills the distance spinner and opens the
 * keyboard on the charge field. selectedDistance is the state they share: the spinner listener
 * writes it and the send button reads it. The send handler checks the trimmed charge first and the
 * distance second. Only when both are present does it return RESULT_OK with the "charge" and
 * "distance" extras and finish.
 */
package com.bridevik.partnerapp.ui.dashboard.delivery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.textfield.TextInputEditText
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.showKeyboard
import com.bridevik.partnerapp.util.toast

class LinkOrderActivity : AppCompatActivity() {

    /**
     * Null means the hint row is selected or nothing has been picked yet, and the send button
     * refuses to continue while it is null.
     */
    var selectedDistance: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_order)

        setToolbar()
        setDistanceSpinner()

        val etDeliveryCharge = findViewById<TextInputEditText>(R.id.etDeliveryCharge)
        showKeyboard(etDeliveryCharge)

        findViewById<TextView>(R.id.tvSendDeliveryRequest).setOnClickListener {
            val etDeliveryCharge = findViewById<TextInputEditText>(R.id.etDeliveryCharge)
            // Trimming makes a blank entry such as "   " count as empty, so it triggers the charge
            // toast.
            val deliveryCharge = etDeliveryCharge.text.toString().trim()

            if (deliveryCharge.isEmpty()) {
                toast(this, "Enter Delivery Charge")
                return@setOnClickListener
            } else if (selectedDistance == null) {
                toast(this, "Select Delivery Distance")
                return@setOnClickListener
            } else {
                val intent = Intent()
                intent.putExtra("charge", deliveryCharge)
                // This extra holds the label text, for example "2-3 Km", not the spinner position.
                intent.putExtra("distance", selectedDistance)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Leaving through Up finishes without calling setResult, so the caller receives
     * Activity.RESULT_CANCELED and no extras.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        val toolbar = findViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = "Required Information"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    private fun setDistanceSpinner() {
        val distanceArray = arrayListOf("Store Distance to Delivery Location", "0-1 Km", "1-2 Km", "2-3 Km", "3-5 Km", "5+ Km")
        val distanceSpinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, distanceArray)
        distanceSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        val sDistance = findViewById<AppCompatSpinner>(R.id.sDistance)
        sDistance.adapter = distanceSpinnerAdapter
        // Selects the hint row before the listener is attached. Any later callback for position 0
        // still maps to null, so selectedDistance starts out empty either way.
        sDistance.setSelection(0, false)
        sDistance.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // The first entry is a hint, not a distance
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking position 3, for example, stores "2-3 Km", and returning to position 0
                // clears any band chosen before.
                selectedDistance = if (position == 0) null else distanceArray[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

        }
    }
}
