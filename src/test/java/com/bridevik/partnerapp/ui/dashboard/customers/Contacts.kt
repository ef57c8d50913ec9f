package com.bridevik.partnerapp.ui.dashboard.customers

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import org.robolectric.Robolectric

/**
 * The phone's address book for the tests: a contacts provider answering the two queries the
 * invite screen makes (the contacts, then one contact's data rows).
 */
class Contacts : ContentProvider() {

    companion object {
        private var people = listOf<Pair<String, String>>()

        /** Puts these (name, mobile number) contacts in the phone's address book. */
        fun install(vararg contacts: Pair<String, String>) {
            people = contacts.toList()
            Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        }
    }

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                       selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        if (uri == ContactsContract.Contacts.CONTENT_URI) {
            val cursor = MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME))
            people.withIndex().sortedBy { it.value.first }.forEach { cursor.addRow(arrayOf<Any>(it.index + 1L, it.value.first)) }
            return cursor
        }
        // Data rows: selection is "contact_id = <id>"
        val id = selection!!.substringAfter("=").trim().toInt()
        val (name, mobile) = people[id - 1]
        val cursor = MatrixCursor(arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Data.MIMETYPE, Phone.TYPE, Phone.NUMBER))
        cursor.addRow(arrayOf<Any>(name, Phone.CONTENT_ITEM_TYPE, Phone.TYPE_MOBILE, mobile))
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
