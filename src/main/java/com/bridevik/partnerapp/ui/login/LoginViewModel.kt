/*
 * Checks a mobile number and a terms checkbox entered on a login screen, then asks the repository
 * to generate an OTP. The call runs on an IO coroutine, and every outcome is sent back through the
 * AuthListener on the main coroutine. The fields must be set before a click, or the click sees
 * stale values.
 */
package com.bridevik.partnerapp.ui.login

import android.view.View
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.util.ApiException
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.NoInternetException
import com.bridevik.partnerapp.util.hideKeyboard
import java.net.UnknownHostException

class LoginViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Exactly 10 characters are needed, and digits are not checked, so "12345" fails with "Enter
     * Mobile Number".
     */
    var mobileNumber : String? = null
    /**
     * While this is null, every success and failure is silently dropped.
     */
    var authListener: AuthListener? = null
    var termsChecked: Boolean = false

    fun onSendOtpButtonClicked(view: View) {

        view.context.hideKeyboard(view)

        // Validate Mobile Number
        if (mobileNumber.isNullOrEmpty()) {
            authListener?.onFailure("Mobile Number Required")
            return
        }

        // Validate length of Mobile Number
        if (mobileNumber!!.length != 10) {
            authListener?.onFailure("Enter Mobile Number")
            return
        }

        // Check Terms and Conditions
        if(!termsChecked){
            authListener?.onFailure("Please agree to Terms and Privacy Policy")
            return
        }

        // onStarted fires only after all three checks pass, so an early failure is never preceded
        // by it.
        authListener?.onStarted()

        val requestBody = JsonObject()
        requestBody.addProperty("mobileNumber", mobileNumber)

        // Exceptions other than the three caught types are not reported to the listener.
        Coroutines.io {
            try {
                val generateOtpResponse = userRepository.generateOtp(requestBody)
                Coroutines.main {
                    if(generateOtpResponse.success){
                        authListener?.onOtpGenerated()
                    } else{
                        authListener?.onFailure(generateOtpResponse.errors.message)
                    }
                }
            } catch (e: ApiException){
                Coroutines.main { authListener?.onFailure(e.message!!) }
            } catch (e: NoInternetException){
                Coroutines.main { authListener?.onFailure(e.message!!) }
            } catch (e: UnknownHostException){
                Coroutines.main { authListener?.onFailure(e.message!!) }
            }
        }

    }
}
