/*
 * Extension and top-level helpers for short user feedback and view handling: toasts, a snackbar,
 * soft-keyboard control, visibility toggles and two alert dialogs. None keeps state; each acts at
 * once on the view or context it is given. Both dialog helpers require the Context to be an
 * Activity and return early if that Activity is finishing.
 */
package com.bridevik.partnerapp.util

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import com.bridevik.partnerapp.R

/**
 * A null or empty message is ignored rather than shown as a blank toast; toastLong follows the
 * same rule.
 */
fun Context.toast(message: String?) {
    if (!message.isNullOrEmpty()) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

fun Context.toastLong(message: String?) {
    if (!message.isNullOrEmpty()) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

/**
 * The Ok action only dismisses early; otherwise the snackbar stays for LENGTH_LONG.
 */
fun View.snackBar(message: String) {
    val snackBar = Snackbar.make(this, message, Snackbar.LENGTH_LONG)
    snackBar.setAction("Ok") { snackBar.dismiss() }
    snackBar.show()
}

/**
 * Hides the keyboard for the window the view is attached to; a null view makes this a no-op.
 */
fun hideKeyboard(context: Context, view: View?) {
    if (view != null) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }
}

/**
 * Focus is requested first so that the field is the target of showSoftInput, and SHOW_IMPLICIT
 * lets the system decline.
 */
fun EditText.showKeyboard() {
    this.requestFocus()
    (this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        this,
        InputMethodManager.SHOW_IMPLICIT
    )
}

fun View.setVisible() {
    this.visibility = View.VISIBLE

}

/**
 * Unlike setVisible, this accepts a null receiver and then does nothing.
 */
fun View?.setGone() {
    this?.let {
        visibility = View.GONE
    }
}

/**
 * The cast throws ClassCastException for a non-Activity Context. The dialog has only a Retry
 * button, and pressing it closes the dialog and runs function.
 */
fun Context.showRetryDialog(function: () -> Unit) {
    val activity: Activity = this as Activity

    if (activity.isFinishing)
        return

    val builder: AlertDialog.Builder =
        AlertDialog.Builder(this)
    builder.setTitle("Error!")
    builder.setMessage("Could not get responses from server")
    builder.setPositiveButton("Retry") { _, _ ->
        function()
    }
    val dialog: AlertDialog = builder.create()
    dialog.show()
}


/**
 * The close icon is looked up in the inflated layout after the dialog is shown, and tapping it
 * dismisses the dialog.
 */
fun Context.showStoreSearchInfoDialog() {
    val activity: Activity = this as Activity

    if (activity.isFinishing)
        return

    val builder = AlertDialog.Builder(this)

    val dialogView = activity.layoutInflater.inflate(R.layout.dialog_store_search_info, null)
    builder.setView(dialogView)

    val openDialog = builder.create()
    openDialog.show()

    val tvClose = dialogView.findViewById<ImageView>(R.id.tvCloseDialog)
    tvClose.setOnClickListener{
        openDialog.dismiss()
    }
}
