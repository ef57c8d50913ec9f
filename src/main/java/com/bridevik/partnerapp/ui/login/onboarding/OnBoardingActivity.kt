/*
 * Hosts a five-page onboarding pager. It fills a LandingPagerAdapter with FragOnBoarding instances
 * numbered 0 to 4, binds the adapter to the ViewPager and its TabLayout indicator, and shows the
 * Get Started link only on the last page; that link opens LoginActivity. setViewPager must create
 * the adapter before calling addFragments, which dereferences it with !!.
 */
package com.bridevik.partnerapp.ui.login.onboarding

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.ui.login.LoginActivity

class OnBoardingActivity : AppCompatActivity() {
    /**
     * Null until setViewPager runs; it is filled once per onCreate.
     */
    private var adapter: LandingPagerAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_on_boarding)
        setViewPager()
    }

    private fun setViewPager() {
        adapter = LandingPagerAdapter(supportFragmentManager)
        addFragments()
        val vpPager = findViewById<ViewPager>(R.id.vp_pager)
        vpPager.adapter = adapter
        // The true flag lets the tabs rebuild when the adapter's data changes.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.vp_pager), true)

        findViewById<TextView>(R.id.tvGetStarted)!!.setOnClickListener {
            startActivity(
                    Intent(
                            this@OnBoardingActivity,
                            LoginActivity::class.java
                    )
            )
        }

        // Handle position of the page
        findViewById<ViewPager>(R.id.vp_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {
            }

            // Position 4 is the fifth and last fragment added in addFragments, so adding or
            // removing pages means changing this index. The listener fires only on page changes,
            // so the link's state on the first shown page comes from the layout.
            override fun onPageSelected(position: Int) {
                if (position == 4) {
                    findViewById<TextView>(R.id.tvGetStarted).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.tvGetStarted).visibility = View.GONE
                }
            }
        })

    }

    /**
     * Each fragment gets a fresh Bundle carrying its own index, so the fragment given 0 shows
     * contentArray[0] and the one given 4 shows contentArray[4].
     */
    private fun addFragments() {
        var frag1 = FragOnBoarding()
        var bundle = Bundle()
        bundle.putInt("page", 0)
        frag1.arguments = bundle
        adapter!!.addFragment(frag1)

        var frag2 = FragOnBoarding()
        bundle = Bundle()
        bundle.putInt("page", 1)
        frag2.arguments = bundle
        adapter!!.addFragment(frag2)

        var frag3 = FragOnBoarding()
        bundle = Bundle()
        bundle.putInt("page", 2)
        frag3.arguments = bundle
        adapter!!.addFragment(frag3)

        var frag4 = FragOnBoarding()
        bundle = Bundle()
        bundle.putInt("page", 3)
        frag4.arguments = bundle
        adapter!!.addFragment(frag4)

        var frag5 = FragOnBoarding()
        bundle = Bundle()
        bundle.putInt("page", 4)
        frag5.arguments = bundle
        adapter!!.addFragment(frag5)
    }
}
