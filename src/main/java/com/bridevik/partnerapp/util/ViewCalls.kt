/*
 * Wraps Context and View extension helpers in plain functions. JvmName makes Java see them as
 * static methods of ViewCalls.
 */
@file:JvmName("ViewCalls")

package com.bridevik.partnerapp.util

import android.content.Context
import android.view.View
import android.widget.EditText

// Plain call forms of the extension helpers in ViewUtils.kt.

fun toast(context: Context, message: String?) = context.toast(message)

/**
 * A null view is skipped and nothing happens.
 */
fun setVisible(view: View?) = view?.setVisible()

fun setGone(view: View?) = view.setGone()

fun Context.hideKeyboard(view: View?) = hideKeyboard(this, view)

fun showKeyboard(editText: EditText) = editText.showKeyboard()

fun showRetryDialog(context: Context, function: () -> Unit) = context.showRetryDialog(function)

fun showStoreSearchInfoDialog(context: Context) = context.showStoreSearchInfoDialog()

/**
 * A null message is shown as empty text.
 */
fun snackBar(view: View, message: String?) = view.snackBar(message ?: "")
