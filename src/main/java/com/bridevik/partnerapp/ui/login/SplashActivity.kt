/*
 * Shows the splash layout, fetches CDN details through the user repository inside Coroutines.io,
 * and routes the user only after a successful response has been stored in Cdn. An unsuccessful
 * response or a thrown exception shows a retry dialog whose action starts the fetch again, so
 * routing waits until a fetch succeeds. Routing runs 500 ms later and picks the dashboard, contact
 * details, onboarding or login screen from the repository's login and onboarding flags and the
 * stored first-open flag. Each target is started with a cleared task. Notification targets taken
 * from extras, or from an app link's last path segment, are forwarded only to the dashboard.
 */
package com.bridevik.partnerapp.ui.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.bridevik.partnerapp.R
import com.bridevik.partnerapp.data.datasource.Cdn
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.data.repositaries.AppPreferencesHelper
import com.bridevik.partnerapp.data.repositaries.UserRepository
import com.bridevik.partnerapp.ui.dashboard.DashboardActivity
import com.bridevik.partnerapp.ui.details.contact.ContactDetailsActivity
import com.bridevik.partnerapp.ui.login.onboarding.OnBoardingActivity
import com.bridevik.partnerapp.util.Coroutines
import com.bridevik.partnerapp.util.showRetryDialog

class SplashActivity : AppCompatActivity() {

    lateinit var userRepository: UserRepository
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        firebaseAnalytics = Firebase.analytics

        val api = RestApi(NetworkConnectionInterceptor(this))
        // Must be assigned before getCDNDetails runs, because both the fetch and the delayed
        // routing read userRepository.
        userRepository = UserRepository(api, null, this)
        getCDNDetails()
    }

    fun launchActivity() {

        var notificationType = intent.extras?.get("targetType")
        var notificationData = intent.extras?.get("targetId")

        // The link is parsed only when no targetType extra is present, so those extras take
        // precedence over the link.
        if (notificationType == null) {
            try {
                val appLinkIntent = intent.data
                // A null link becomes "", giving an empty segment. For example, ".../abc123" gives
                // "abc123", so the type is "order" and the data is "abc123". "/inventory" gives
                // the type "inventory" with empty data. A trailing slash leaves an empty segment
                // and sets nothing.
                val splitUrl =  (appLinkIntent?.toString()
                    ?: "").split("/").last()
                if (splitUrl.isNotEmpty()) {
                    if (splitUrl == "inventory") {
                        notificationType = "inventory"
                        notificationData = ""
                    } else if (splitUrl != "store.shop.example") {
                        notificationType = "order"
                        notificationData = splitUrl
                    }
                }
            } catch (e: Exception) {
                // An unreadable link leaves the extras as they are
            }
        }

        Handler().postDelayed({
            val loginStatus = userRepository.loginStatus
            if (loginStatus) {
                if (userRepository.onBoardingStatus) {
                    // The open count is incremented only on the dashboard path.
                    userRepository.incrementOpenCount()
                    val mainActivity = Intent(this@SplashActivity, DashboardActivity::class.java)
                    mainActivity.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    val notificationTypeExtra =
                        intent.getStringExtra("notificationType")
                    val notificationDataExtra = intent.getStringExtra("data")
                    // The forwarded "notificationType" and "data" extras are copied first.
                    // Non-null values from the extras or the link below overwrite them under the
                    // same keys.
                    if (!notificationTypeExtra.isNullOrEmpty()) {
                        mainActivity.putExtra("notificationType", notificationTypeExtra)
                        mainActivity.putExtra("data", notificationDataExtra)
                    }
                    notificationType?.let {
                        mainActivity.putExtra("notificationType", it as String)
                    }

                    notificationData?.let {
                        mainActivity.putExtra("data", it as String)
                    }

                    startActivity(mainActivity)
                } else {
                    // A logged-in user whose onboarding flag is false is sent to contact details
                    // instead.
                    val mainActivity =
                        Intent(this@SplashActivity, ContactDetailsActivity::class.java)
                    mainActivity.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(mainActivity)
                }
            } else {
                if (AppPreferencesHelper(this).firstOpen) {
                    // The flag is cleared before onboarding starts, so later launches without a
                    // login go to LoginActivity.
                    AppPreferencesHelper(this).firstOpen = false
                    val onBoardingActivity = Intent(this@SplashActivity, OnBoardingActivity::class.java)
                    onBoardingActivity.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(onBoardingActivity)
                }else{
                    val mainActivity =
                        Intent(this@SplashActivity, LoginActivity::class.java)
                    mainActivity.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(mainActivity)
                }
            }
        }, 500)

    }

    fun getCDNDetails() {
        // Each retry tap calls this method again, starting a fresh fetch. Results switch to
        // Coroutines.main before showing dialogs or navigating.
        Coroutines.io {
            try {
                val response = userRepository.getCdnDetails()
                Coroutines.main {
                    if (response.success) {
                        Cdn.setCdnDetails(response.data)
                        launchActivity()
                    } else {
                        showRetryDialog(this@SplashActivity) {
                            getCDNDetails()
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception during the fetch leads to the same retry dialog as an unsuccessful
                // response.
                e.printStackTrace()
                Coroutines.main {
                    showRetryDialog(this@SplashActivity) {
                        getCDNDetails()
                    }

                }
            }
        }

    }
}
