/*
 * Retrofit interface for PUT uploads to full URLs. invoke builds an OkHttp client that runs the
 * connectivity-only interceptor, then returns the Retrofit implementation of the single upload
 * method.
 */
package com.bridevik.partnerapp.data.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface ExternalApi {

    /**
     * Returning Response instead of the bare body means an HTTP error status comes back as a value
     * rather than an exception, and the caller checks isSuccessful.
     */
    @PUT
    suspend fun updateImage(@Url url: String, @Body body: RequestBody): Response<ResponseBody>

    companion object {
        operator fun invoke(
            networkConnectionInterceptor: NetworkConnectionInterceptorExternal
        ): ExternalApi {
            // Uploads get a 60-second write timeout, twice the 30 seconds allowed for connecting
            // and for reading.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(networkConnectionInterceptor)
                .build()
            // Every call gives its full URL; the base URL is only what Retrofit requires.
            return Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(backendUrl())
                .build()
                .create(ExternalApi::class.java)
        }
    }
}
