package com.bridevik.partnerapp.data.network

import android.content.Context
import com.bridevik.partnerapp.util.NoInternetException
import okhttp3.Interceptor
import okhttp3.Response

/** For calls outside the backend (the signed upload URL): no access token is added. */
class NetworkConnectionInterceptorExternal(context: Context) : Interceptor {

    private val applicationContext = context.applicationContext

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isInternetAvailable(applicationContext))
            throw NoInternetException("Make sure you have an active data connection")
        return chain.proceed(chain.request())
    }
}
