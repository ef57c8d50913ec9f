@file:JvmName("LoginActivityKt")

package com.bridevik.partnerapp.ui.login

// Request code for the phone number hint picker
const val RESOLVE_HINT: Int = 222
