/*
 * Screen for home-delivery charges that binds HomeDeliveryViewModel to a data-bound layout.
 * onCreate builds the view model, sets up the toolbar and observers, starts loading seller details
 * and then prepares the distance seekbar. The view model reports back through LiveData (messages,
 * an updating flag, free-delivery changes) and through the HomeDeliveryActions object it is given.
 * User input returns to it when the seekbar posts its settled progress into deliveryDistance.
 */
package com.bridevik.partnerapp.ui.details.delivery

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityHomeDeliveryBinding
import com.bridevik.partnerapp.util.toast
import com.xw.repo.BubbleSeekBar

class HomeDeliveryActivity : AppCompatActivity() {
    lateinit var viewModel: HomeDeliveryViewModel
    lateinit var binding: ActivityHomeDeliveryBinding


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The repository's network client is built around this activity as its context.
        val factory = HomeDeliveryVMFactory(UserRepository(RestApi(NetworkConnectionInterceptor(this)), null, this))

        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_delivery)
        viewModel = ViewModelProvider(this, factory).get(HomeDeliveryViewModel::class.java)
        binding.viewmodel = viewModel
        // The layout needs a lifecycle owner, or LiveData used in binding expressions would not
        // refresh the views.
        binding.lifecycleOwner = this
        setToolbar()
        setObserver()
        // This runs after setObserver, so homeDeliveryActions and the observers are already in
        // place when loading starts.
        viewModel.getSellerDetails()
        initSeekBar()
    }

    private fun initSeekBar() {
        // View.OnScrollChangeListener only exists from API 23, so the scroll correction is wired
        // only on those versions.
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

            // The object implements both listener types, so either setOnScrollChangeListener
            // overload accepts it. Both routes make the bubble seekbar recompute its offset while
            // the container scrolls.
            binding.scrollViewMain.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener, View.OnScrollChangeListener {
                override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    binding.seekbarDistance.correctOffsetWhenContainerOnScrolling()
                }
                override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                    binding.seekbarDistance.correctOffsetWhenContainerOnScrolling()
                }
            })
        }
        binding.seekbarDistance.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
                override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {

                }
                override fun getProgressOnActionUp(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float) {
                }

                override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                    // The seekbar's final value is posted to the view model once it stops moving;
                    // postValue also works if this is not called on the main thread.
                    viewModel.deliveryDistance.postValue(progress)
                }
            })
    }

    private fun setObserver() {
        viewModel.getMessages().observe(this, Observer { message ->
            toast(this, message)
        })
        viewModel.getStoreDetails().observe(this, Observer {

        })
        viewModel.freeDeliveryChanged().observe(this, Observer {
            // Rebinding every expression makes all views that depend on the free-delivery state
            // refresh together.
            binding.invalidateAll()
        })
        viewModel.isUpdating().observe(this, Observer {
            // The progress bar is shown while the flag is true and hidden with GONE otherwise, so
            // it takes no layout space.
            binding.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        })
        // The view model drives these UI actions through this object: it can close the screen or
        // place the seekbar at a stored distance.
        viewModel.homeDeliveryActions = (object : HomeDeliveryActions {
            override fun finishActivity() {
                finish()
            }

            override fun setDistanceBar(distance: Int) {
                binding.seekbarDistance.setProgress(distance)
            }
        })
    }

    private fun setToolbar() {
        setSupportActionBar(binding.toolbar)
        // The bang operator relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.title = "Home Delivery Charges"
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The up arrow closes the screen, and the item is still passed on to the superclass.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
