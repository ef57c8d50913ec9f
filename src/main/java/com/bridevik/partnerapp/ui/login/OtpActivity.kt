/*
 * Runs the screen where a user enters the one-time code sent to a mobile number. onCreate builds
 * the repository and view model by hand, binds the layout, registers this activity as the view
 * model's listener, shows the number and starts a 45-second resend countdown. The view model then
 * reports through the listener callbacks. Each callback hides the progress view and then opens the
 * dashboard or contact-details screen in a fresh task, shows an error snackbar, or restarts the
 * countdown after a new code. countDownTimer is shared state: startTimer assigns it and onDestroy
 * cancels it.
 */
package com.bridevik.partnerapp.ui.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.appbar.MaterialToolbar
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.ExternalApi
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptorExternal
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityOtpBinding
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsActivity
import com.bridevik.partnerapp.util.setGone
import com.bridevik.partnerapp.util.setVisible
import com.bridevik.partnerapp.util.snackBar

class OtpActivity : AppCompatActivity(), OtpResponseListener {
    lateinit var binding: ActivityOtpBinding
    lateinit var otpViewModel: OtpViewModel
    /**
     * Countdown length in seconds. It is also the progress bar's maximum, so the bar starts full
     * and drains to zero.
     */
    val resendTime = 45
    var countDownTimer: CountDownTimer? = null
    /**
     * Kept as a field because onSuccess uses it after login to increment the open count.
     */
    lateinit var userRepository: UserRepository



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val networkInterceptor = NetworkConnectionInterceptor(this)
        val api = RestApi(networkInterceptor)
        val apiExternal = ExternalApi(NetworkConnectionInterceptorExternal(this))
        userRepository = UserRepository(api, apiExternal,this)
        val factory = OtpViewModelFactory(userRepository)
        // The binding must exist before the view model is attached and before setToolbar, init and
        // startTimer look up views.
        binding = DataBindingUtil.setContentView(this@OtpActivity, R.layout.activity_otp)
        otpViewModel = ViewModelProvider(this, factory).get(OtpViewModel::class.java)
        binding.viewmodel = otpViewModel
        binding.lifecycleOwner = this
        // Without this assignment the view model's results would not reach the callbacks below.
        otpViewModel.authListener = this@OtpActivity
        setToolbar()
        init()
        startTimer()
    }

    fun startTimer() {
        val countDownCounter = findViewById<TextView>(R.id.tvCounter)
        setVisible(findViewById(R.id.rlCountdown))
        val progressBar = binding.pBarCircle
        progressBar.setMax(resendTime)
        // Runs for 45 × 1000 = 45000 ms with a tick each 1000 ms. For example, with 12400 ms left,
        // integer division shows 12 and sets the bar to 12 of 45.
        countDownTimer = object : CountDownTimer((resendTime * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                countDownCounter.text = (millisUntilFinished / 1000).toString()
                // The two-argument setProgress overload, which animates, exists only from API 24
                // (N) onward.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    findViewById<ProgressBar>(R.id.pBarCircle).setProgress((millisUntilFinished / 1000).toInt(), true)
                } else {
                    findViewById<ProgressBar>(R.id.pBarCircle).setProgress((millisUntilFinished / 1000).toInt())
                }
            }

            // When time runs out, the countdown block is hidden and textView6 is shown.
            // onOtpGenerated hides it again when it restarts the timer.
            override fun onFinish() {
                countDownCounter.text = "0"
                findViewById<ProgressBar>(R.id.pBarCircle).progress = 0
                setGone(findViewById(R.id.rlCountdown))
                setVisible(binding.textView6)
            }
        }.start()
    }

    private fun setToolbar() {
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        supportActionBar!!.title = ""
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer!!.cancel()
    }

    private fun init() {
        // The number comes from the launching intent's "mobileNumber" extra. It is stored on the
        // view model, and it is null if the extra is absent.
        otpViewModel.mobileNumber = intent.getStringExtra("mobileNumber")
        val text = findViewById<TextView>(R.id.tvMessageString)
        // The number is inserted into the localized prompt through its format placeholder.
        text.text = String.format(getString(R.string.text_please_enter_the_otp), otpViewModel.mobileNumber)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen and returns to the previous one.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStarted() {
        findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun onSuccess() {
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        userRepository.incrementOpenCount()
        val intent = Intent(this, DashboardActivity::class.java).apply {
            // CLEAR_TASK together with NEW_TASK removes the login screens from the back stack, so
            // Back does not return here.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    override fun onFailure(message: String?) {
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        val rootView = findViewById<CoordinatorLayout>(R.id.root_layout)
        snackBar(rootView, message)
    }

    override fun onOnBoardingPending() {
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        val intent = Intent(this, ContactDetailsActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }
    override fun onOtpGenerated() {
        findViewById<View>(R.id.progressBar).visibility = View.GONE
        // A new code was issued, so the resend option is hidden and the 45-second countdown starts
        // over.
        binding.rootLayout.snackBar("Otp Generated")
        setGone(binding.textView6)
        startTimer()
    }


}
