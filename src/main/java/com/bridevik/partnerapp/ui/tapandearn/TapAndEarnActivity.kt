/*
 * Tap-and-earn screen built around a card whose look follows the view model's card status.
 * onCreate builds the view model, registers the observers, then sets up the toolbar and a
 * ViewPager2 carousel of how-it-works images with tab indicators. Tapping the card opens
 * TapAndEarnResultActivity with a shared-element transition, passing the current tap card status.
 * A loading flag toggles a progress bar, messages become toasts, and onResume asks the view model
 * for server time each time the screen returns to the foreground.
 */
package com.bridevik.partnerapp.ui.tapandearn

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.SellerRepository
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.dashboard.dashboard.CardStatus
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.toast

class TapAndEarnActivity : AppCompatActivity() {
    lateinit var viewModel: TapAndEarnViewModel
    /**
     * Same eight URLs in the same order as the single-page fragment; this copy feeds the pager.
     */
    val imagesUrl = arrayListOf(
        "https://assets.example/app-assets/tap-and-earn/1.jpg",
        "https://assets.example/app-assets/tap-and-earn/2.jpg",
        "https://assets.example/app-assets/tap-and-earn/3.jpg",
        "https://assets.example/app-assets/tap-and-earn/4.jpg",
        "https://assets.example/app-assets/tap-and-earn/5.jpg",
        "https://assets.example/app-assets/tap-and-earn/8.jpg",
        "https://assets.example/app-assets/tap-and-earn/6.jpg",
        "https://assets.example/app-assets/tap-and-earn/7.jpg"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tap_and_earn)
        //get viewModel instance and setup observers
        val factory = TapAndEarnVMFactory(
            UserRepository(
                RestApi(NetworkConnectionInterceptor(this@TapAndEarnActivity)),
                null,
                this@TapAndEarnActivity
            ),
            SellerRepository(
                RestApi(NetworkConnectionInterceptor(this@TapAndEarnActivity))
            )
        )
        // ViewModelProvider reuses the existing instance across configuration changes, so the
        // factory only runs on first creation.
        viewModel = ViewModelProvider(this, factory).get(TapAndEarnViewModel::class.java)
        // Must follow the viewModel assignment, since reading a lateinit property before it is set
        // throws.
        setObservers()
        //setup ui
        setToolbar()
        setViewPager2()

        findViewById<View>(R.id.cTapAndEarn).setOnClickListener {
            // The tap does nothing until tapCardStatus holds a value; that value, not the
            // getCardStatus value observed below, is sent as the "cardStatus" extra.
            viewModel.tapCardStatus.value?.let {
                // "card" is the transition name, so the shared-element animation only matches if
                // the result screen's target view uses the same name.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this@TapAndEarnActivity,
                    findViewById<View>(R.id.cTapAndEarn),
                    "card"
                )

                Intent(this@TapAndEarnActivity, TapAndEarnResultActivity::class.java).apply {
                    putExtra(
                        "cardStatus",
                        it
                    )
                }.also { startActivity(it, options.toBundle()) }
            }
        }
    }

    private fun setViewPager2() {
        findViewById<ViewPager2>(R.id.viewPager2).adapter = HowItWorksAdapter().apply {
            setItem(imagesUrl)
        }
        // The mediator creates one tab per adapter item, eight here, and keeps tab selection and
        // pager page in step.
        TabLayoutMediator(
            findViewById<TabLayout>(R.id.tabLayout),
            findViewById<ViewPager2>(R.id.viewPager2)
        ) { tab, position ->
            findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(tab.position, true)
        }.attach()

        //page transformer----------------
        val mPageMargin = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        // Both dimensions feed the per-page shift computed in the page transformer below.
        val mOffset = resources.getDimensionPixelOffset(R.dimen.offset)

        // Turning off clipping lets neighbouring pages draw outside the padded area. A limit of 3
        // keeps up to three pages on each side laid out so they can peek in.
        findViewById<ViewPager2>(R.id.viewPager2).apply {
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 3
        }
        findViewById<ViewPager2>(R.id.viewPager2).setPageTransformer { page, position ->

            val viewPager = page.parent.parent as ViewPager2

            // position is 0 for the centred page and ±1 for its neighbours. For example, with
            // mOffset 20 and mPageMargin 10, a page at position 1 shifts by -50 px toward the
            // centre, leaving its edge visible.
            val offset = position * -(2 * mOffset + mPageMargin)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts the pages run the other way, so the sign flips to pull
                // neighbours toward the centre.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset
                } else {
                    page.translationX = offset
                }
            } else {
                page.translationY = offset
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after returning from the result screen, so the data is
        // fetched again each time.
        viewModel.getServerTime()
    }
    private fun setObservers() {
        viewModel.getLoadingStatus().observe(this) {
            if (it) {
                findViewById<View>(R.id.progressBar).setVisible()
            } else {
                findViewById<View>(R.id.progressBar).setGone()
            }
        }
        viewModel.messages.observe(this) {
            toast(it)
        }
        // READY_FOR_CLAIM and LOSE produce the same image and message.
        viewModel.getCardStatus().observe(this) {
            when (it) {
                CardStatus.INACTIVE -> {
                    findViewById<ImageView>(R.id.ivCard).setImageResource(R.drawable.image_tap_card_default)
                    findViewById<TextView>(R.id.tvMessage).text =
                        "You have not received any order today"
                }
                CardStatus.ACTIVE -> {
                    findViewById<ImageView>(R.id.ivCard).setImageResource(R.drawable.image_tap_card_active)
                    findViewById<TextView>(R.id.tvMessage).text =
                        "Tap Card will be activated at 8pm today"
                }
                CardStatus.READY_FOR_CLAIM -> {
                    findViewById<ImageView>(R.id.ivCard).setImageResource(R.drawable.image_tap_card_claim)
                    findViewById<TextView>(R.id.tvMessage).text =
                        "Tap Card is activated now"
                }
                CardStatus.LOSE -> {
                    findViewById<ImageView>(R.id.ivCard).setImageResource(R.drawable.image_tap_card_claim)
                    findViewById<TextView>(R.id.tvMessage).text =
                        "Tap Card is activated now"
                }
            }
        }
    }
override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when(item.itemId){
        // Handles the Up arrow that setToolbar enables by closing this screen.
        android.R.id.home -> finish()
    }
    return super.onOptionsItemSelected(item)
}
    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        // The !! holds because setSupportActionBar has just installed the toolbar as the action
        // bar.
        supportActionBar!!.title = "Tap & Earn"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }
}
