/*
 * Reads and writes the app's private SharedPreferences: the access token, a first-open flag, and
 * typed values under keys the caller chooses. It also ends the session by clearing them and
 * opening Login. Writes use apply, so they return before the data reaches disk.
 */
package com.bridevik.partnerapp.data.repositaries

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.bridevik.partnerapp.ui.login.LoginActivity

private const val PREF_NAME = "partner_app_prefs"
private const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
private const val PREF_KEY_FIRST_OPEN = "PREF_KEY_FIRST_OPEN"

class AppPreferencesHelper(private val context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getAccessToken(): String? = prefs.getString(PREF_KEY_ACCESS_TOKEN, null)

    fun setAccessToken(token: String) = prefs.edit().putString(PREF_KEY_ACCESS_TOKEN, token).apply()

    /**
     * Keys that are missing read as false here, as "" from getValueString and as 0 from
     * getValueInt, never as null.
     */
    fun getValueBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    fun setValueBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getValueString(key: String): String = prefs.getString(key, "") ?: ""

    fun setValueString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun getValueInt(key: String): Int = prefs.getInt(key, 0)

    fun setValueInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    /**
     * Defaults to true, so a fresh install counts as a first open until something stores false.
     */
    var firstOpen: Boolean
        get() = prefs.getBoolean(PREF_KEY_FIRST_OPEN, true)
        set(value) = prefs.edit().putBoolean(PREF_KEY_FIRST_OPEN, value).apply()

    /** Ends the session: everything but the first-open flag is cleared and Login opens. */
    fun logoutUser() {
        // The editor applies clear before the puts of the same edit, so the first-open flag
        // survives as false.
        prefs.edit().clear().putBoolean(PREF_KEY_FIRST_OPEN, false).apply()
        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK drops the
        // existing back stack so Back cannot return to signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }
}
