/*
 * Checks the onboarding screen in one pass: five pager pages with five tab dots, the first title,
 * Get Started hidden until the last page, and the screens that How it works and Get Started open.
 * Starts are read with nextStartedActivity right after each click, so each click must start its
 * activity synchronously.
 */
package com.bridevik.partnerapp.ui.login

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.ui.details.VideoListingActivity
import com.bridevik.partnerapp.ui.login.onboarding.OnBoardingActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J2: the five onboarding pages with their dots; Get Started on the last page; How it works. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingActivityTest {

    @Test
    fun pagesDotsGetStartedAndHowItWorks() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp_pager)!!
        val getStarted = activity.findViewById<TextView>(R.id.tvGetStarted)!!
        assertEquals(5, pager.adapter!!.count)
        assertEquals(5, activity.findViewById<TabLayout>(R.id.tabLayout)!!.tabCount)
        assertEquals(View.GONE, getStarted.visibility)
        assertEquals("Online Orders with Minimum Effort",
            activity.findViewById<TextView>(R.id.tvTitleMain)!!.text.toString())

        activity.findViewById<View>(R.id.bHowItWorks)!!.performClick()
        assertEquals(VideoListingActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

        // Index 4 is the fifth and last page; idling the main looper lets the page change take
        // effect before Get Started's visibility is read.
        pager.currentItem = 4
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, getStarted.visibility)
        getStarted.performClick()
        assertEquals(LoginActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
