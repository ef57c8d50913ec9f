package com.bridevik.partnerapp

import android.content.Context
import backend.BackendServer
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Starts the backend stand-in and points the app at it; Firebase starts as on a phone, through the
 *  manifest's init provider (Robolectric does not run providers by itself). */
fun startBackend(): BackendServer {
    if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.bridevik.partnerapp.firebaseinitprovider")
    val server = BackendServer.start(0)
    System.setProperty("partnerapp.backend.url", server.baseUrl())
    return server
}

/** Signs in as a user would: asks for a password, reads the one the stand-in "sent", checks it. */
fun logIn(context: Context, server: BackendServer, mobileNumber: String = "9876543210", onBoarded: Boolean = true) {
    val repository = UserRepository(RestApi(NetworkConnectionInterceptor(context)), null, context)
    runBlocking {
        repository.generateOtp(JsonObject().apply { addProperty("mobileNumber", mobileNumber) })
        val body = JsonObject().apply {
            addProperty("mobileNumber", mobileNumber)
            addProperty("password", server.sentOtp(mobileNumber))
        }
        repository.saveUser(repository.validateOtp(body).data)
    }
    repository.onBoardingStatus = onBoarded
}
