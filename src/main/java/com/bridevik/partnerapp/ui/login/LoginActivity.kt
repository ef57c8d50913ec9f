/*
 * Phone-number login screen. onCreate wires the network interceptors, both APIs and UserRepository
 * into a LoginViewModel through its factory, binds that ViewModel to the layout and registers the
 * activity as its AuthListener. It then opens the phone number hint picker, and a picked number is
 * reformatted into the mobile number field. The ViewModel toggles the progress bar through
 * onStarted and onFailure, and onOtpGenerated opens OtpActivity carrying the ViewModel's mobile
 * number.
 */
package com.bridevik.partnerapp.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.network.ExternalApi
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptorExternal
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.databinding.ActivityLoginBinding
import com.bridevik.partnerapp.util.Utils
import com.bridevik.partnerapp.util.snackBar

// Request code for the phone number hint picker
const val RESOLVE_HINT: Int = 222

class LoginActivity : AppCompatActivity(), AuthListener {

    lateinit var loginViewModel: LoginViewModel
    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val networkConnectionInterceptor = NetworkConnectionInterceptor(this)
        val api = RestApi(networkConnectionInterceptor)
        val externalNetwork = NetworkConnectionInterceptorExternal(this)
        val externalApi = ExternalApi(externalNetwork)
        val repository = UserRepository(api, externalApi,this)
        val loginViewModelFactory = LoginViewModelFactory(repository)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        loginViewModel = ViewModelProvider(this, loginViewModelFactory).get(LoginViewModel::class.java)
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this
        // Lets the ViewModel report progress, OTP generation and failure back to this activity.
        loginViewModel.authListener = this
        binding.viewmodel = loginViewModel
        // The terms string is parsed as HTML, and LinkMovementMethod makes its links respond to
        // taps.
        binding.tvTerms.text = HtmlCompat.fromHtml(getString(R.string.text_terms_condition), HtmlCompat.FROM_HTML_MODE_LEGACY)
        binding.tvTerms.movementMethod = LinkMovementMethod.getInstance()
        // This runs on every onCreate without checking savedInstanceState, so the picker opens
        // again when the activity is recreated.
        requestHint()
    }

    private fun requestHint() {
        // Asks only for phone number identifiers, so the picker offers the device's phone numbers.
        val hintRequest = HintRequest.Builder()
            .setPhoneNumberIdentifierSupported(true)
            .build()
        val mGoogleApiClient = Credentials.getClient(this)
        val intent = mGoogleApiClient.getHintPickerIntent(hintRequest)
        // The result comes back to onActivityResult tagged with RESOLVE_HINT.
        startIntentSenderForResult(intent.intentSender, RESOLVE_HINT, null, 0, 0, 0)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled pickers leave the mobile number field untouched.
        if (requestCode == RESOLVE_HINT){
            if(resultCode== Activity.RESULT_OK){
                val credential: Credential? = data?.getParcelableExtra(Credential.EXTRA_KEY)
                // The credential's id holds the picked phone number.
                val phoneNumber = credential?.id
                Log.d("phoneNumber", "onActivityResult: $phoneNumber")
                if(phoneNumber!=null){
                    // If reformatting throws, the stack trace is printed and the field keeps its
                    // previous text.
                    try {
                        binding.etMobileNumber.setText(
                            Utils.reformatNumber(phoneNumber)
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onStarted() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun onSuccess() {
    }

    override fun onOtpGenerated() {
        binding.progressBar.visibility = View.GONE
        val intent = Intent(this, OtpActivity::class.java)
        // The number comes from the ViewModel, so OtpActivity receives whatever number the
        // ViewModel holds at this point.
        intent.putExtra("mobileNumber",loginViewModel.mobileNumber)
        startActivity(intent)
    }

    override fun onFailure(message: String?) {
        binding.progressBar.visibility = View.GONE
        // The message may be null and is passed to snackBar unchanged.
        snackBar(binding.rootLayout, message)
    }
}
