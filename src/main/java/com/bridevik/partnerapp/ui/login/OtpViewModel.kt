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

/**
 * The view sets otp, mobileNumber and authListener before the click handlers run.
 */
class OtpViewModel(private val userRepository: UserRepository): ViewModel(){

    //To manage User's OTP inputs
    var otp: String? = null

    //To cache mobile number for resending OTP
    var mobileNumber: String? = null

    //To  manage state of Authentication
    var authListener: OtpResponseListener? = null

    //Responsible for reacting to OTP on Submit button of Otp view
    fun onSubmitClicked(view: View) {

        //Hiding keyboard as user clicked on button
        view.context.hideKeyboard(view)

        //Indicating that request is in progress
        authListener?.onStarted()

        //Validating OTP
        if (otp.isNullOrEmpty()) {
            // onStarted has already fired, so a validation failure still arrives as onStarted
            // followed by onFailure, and the listener must end its in-progress state on onFailure.
            authListener?.onFailure("Please Enter OTP")
            return
        }

        // The !! cannot throw here because the check above rejected null and empty. Only exactly
        // six characters pass, so "12345" gets the same message as an empty field.
        if (otp!!.length != 6) {

            //If OTP is not 6 characters long
            authListener?.onFailure("Please Enter OTP")

            return

        }

        //Preparing Json Request Body
        val requestBody = JsonObject()

        //Adding params to JsonObject
        requestBody.addProperty("mobileNumber", mobileNumber)
        // The OTP goes under the key "password". A null mobileNumber is still added to the body,
        // as a JSON null.
        requestBody.addProperty("password", otp)

        //Executing code in main thread coroutine
        Coroutines.main {

            // ApiException, NoInternetException and UnknownHostException are turned into
            // onFailure; other exceptions are not caught here.
            try {
                //Getting response
                val otpResponse = userRepository.validateOtp(requestBody)

                //If success
                if (otpResponse.success) {

                    //Saving user data
                    userRepository.saveUser(otpResponse.data)

                    // The user is saved before this branch, so it is stored whether or not
                    // onboarding is finished. Exactly one of onSuccess and onOnBoardingPending
                    // follows.
                    if (otpResponse.data.store.onBoarded) {

                        //Caching On-Boarding Status of user
                        userRepository.onBoardingStatus = true

                        //Indicating success event
                        authListener?.onSuccess()

                    } else {

                        //Caching On-Boarding Status of user
                        userRepository.onBoardingStatus = false

                        //Indicating on-boarding
                        authListener?.onOnBoardingPending()

                    }

                } else {

                    //Indicating failure
                    authListener?.onFailure(otpResponse.errors.message)

                }

            } catch (e: ApiException) {

                //When encountered ApiException
                authListener?.onFailure(e.message!!)

            } catch (e: NoInternetException) {

                //When no network exists
                authListener?.onFailure(e.message!!)

            } catch (e: UnknownHostException) {

                //When the server can't be reached
                authListener?.onFailure(e.message!!)

            }


        }

    }

    //Sends new OTP to user device
    fun onResendOtpClicked(view: View){

        //Indicating beginning of process
        authListener?.onStarted()

        //Preparing Json Request Body
        val requestBody = JsonObject()

        //Adding mobile Number
        requestBody.addProperty("mobileNumber",mobileNumber)

        //Running in Coroutine
        Coroutines.main {

            // The resend reuses mobileNumber as cached, without checking it first.
            try {

                //Getting response
                val otpGenResponse = userRepository.generateOtp(requestBody)

                //If success
                if (otpGenResponse.success) {

                    //Indicating success
                    authListener?.onOtpGenerated()

                } else {

                    //Indicating failure
                    authListener?.onFailure(otpGenResponse.errors.message)

                }

            } catch (e: ApiException) {

                //Notifying user about any exceptions
                authListener?.onFailure(e.message!!)

            } catch (e: NoInternetException) {

                //Notifying user about lack of network
                authListener?.onFailure(e.message!!)

            } catch (e: UnknownHostException) {

                //Notifying user that the server can't be reached
                authListener?.onFailure(e.message!!)

            }

        }

    }

}
