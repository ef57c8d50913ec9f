/*
 * Confirmation screen that shows the transferred amount and offers rating and sharing the app. The
 * "amount" intent extra is placed after a rupee sign. The rate and share taps go to
 * Utils.launchMarket and Utils.shareApp, and the toolbar Up arrow closes the screen.
 */
package com.bridevik.partnerapp.ui.details.upi

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.util.Utils

class MoneyTransferSuccessActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_transfer_success)
        setToolbar()
        findViewById<TextView>(R.id.tvRateUs).setOnClickListener {
            Utils.launchMarket(this)
        }

        findViewById<TextView>(R.id.tvShareWithFriends).setOnClickListener {
            Utils.shareApp(this)
        }

        // The extra is inserted exactly as passed, with no number formatting.
        findViewById<TextView>(R.id.tvAmountTransferred).text = "\u20B9${intent.getStringExtra("amount")} transferred"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The !! relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.title = "Transfer Successful"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
