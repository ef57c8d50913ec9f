/*
 * Guards every backend request. intercept fails at once with NoInternetException when no connected
 * network is reported. Otherwise it rebuilds the request, adds a bearer Authorization header when
 * a token is stored, and passes the request on.
 */
package com.bridevik.partnerapp.data.network

import android.content.Context
import android.net.ConnectivityManager
import com.bridevik.partnerapp.data.repositaries.AppPreferencesHelper
import com.bridevik.partnerapp.util.NoInternetException
import okhttp3.Interceptor
import okhttp3.Response

/** Address of the backend: BASE_URL unless the setting partnerapp.backend.url names another. */
fun backendUrl(): String = System.getProperty("partnerapp.backend.url") ?: BASE_URL

fun isInternetAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network the value is null, which is not equal to true, so the function
    // returns false.
    @Suppress("DEPRECATION")
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

class NetworkConnectionInterceptor(context: Context) : Interceptor {

    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isInternetAvailable(applicationContext))
            throw NoInternetException("Make sure you have an active data connection")
        val request = chain.request().newBuilder()
        // The token is read from preferences on each request, so a token saved or cleared later
        // applies to the next call. A null or empty token sends no header.
        val token = AppPreferencesHelper(applicationContext).getAccessToken()
        if (!token.isNullOrEmpty()) request.addHeader("Authorization", "Bearer $token")
        return chain.proceed(request.build())
    }
}
