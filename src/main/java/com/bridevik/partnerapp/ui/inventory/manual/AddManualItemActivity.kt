/*
 * Shows one step at a time in R.id.container, using replace for each swap. It registers itself as
 * step 1's Step1Actions listener. showStep2 passes the id it receives to step 2 as the "productId"
 * argument. Here editMode only picks the toolbar title.
 */
package com.bridevik.partnerapp.ui.inventory.manual

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R

/**
 * Hosts the manual add/edit flow: step 1 (product details) and then step 2 (variants) for the
 * product step 1 created or updated. Extras: "editMode" and "productId" when editing.
 */
class AddManualItemActivity : AppCompatActivity(), Step1Actions {

    var editMode: Boolean = false
    var productId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_manual_item)
        editMode = intent.getBooleanExtra("editMode", false)
        productId = intent.getStringExtra("productId")

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.title = if (editMode) "Edit Item" else "Add Item"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        // A fresh step 1 is created and given this activity as listener on every onCreate.
        val step1 = ManualItemStep1Frag.newInstance()
        step1.listener = this
        supportFragmentManager.beginTransaction().replace(R.id.container, step1).commit()
    }

    override fun showStep2(productId: String) {
        val step2 = ManualItemStep2Frag.newInstance()
        step2.arguments = Bundle().apply { putString("productId", productId) }
        // Neither replace is added to the back stack, so Back from step 2 closes the activity
        // instead of returning to step 1.
        supportFragmentManager.beginTransaction().replace(R.id.container, step2).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
