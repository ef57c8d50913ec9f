package com.bridevik.partnerapp.ui.details

import android.content.Intent
import android.view.View
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.ui.details.location.SellerLocationPicker
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProbeTmp {
    @Test
    fun probe() {
        val app = RuntimeEnvironment.getApplication()
        println("PROBE meta=" + app.packageManager.getApplicationInfo(app.packageName, android.content.pm.PackageManager.GET_META_DATA).metaData?.keySet()?.map { it + "=" + app.packageManager.getApplicationInfo(app.packageName, 128).metaData.get(it) })
        val i = Intent(RuntimeEnvironment.getApplication(), SellerLocationPicker::class.java).putExtra("lat", "12.9").putExtra("long", "77.5")
        val a = Robolectric.buildActivity(SellerLocationPicker::class.java, i).setup().get()
        println("PROBE picker created; map fragment=" + a.supportFragmentManager.findFragmentById(R.id.map))
        val p = Robolectric.buildActivity(LocationPickerActivity::class.java).setup().get()
        println("PROBE LocationPicker title=" + p.supportActionBar!!.title)
        a.findViewById<View>(R.id.tvSearch)!!.performClick()
        println("PROBE search started=" + shadowOf(a).nextStartedActivityForResult?.intent)
        try { a.findViewById<View>(R.id.tvSubmit)!!.performClick(); println("PROBE submit ok") } catch (e: Throwable) { println("PROBE submit threw $e") }
    }
}
