// Stand-in for firebase-dynamic-links-ktx, which no registry serves. The real non-ktx
// firebase-dynamic-links 18.0.0 is on the class path and does the work; only the members the app calls.
package com.google.firebase.dynamiclinks.ktx

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

/** Builds a short link from what [init] sets, e.g. `shortLinkAsync { link = uri; domainUriPrefix = prefix }`. */
fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLinkBuilder.() -> Unit): Task<ShortDynamicLink> {
    val values = DynamicLinkBuilder().apply(init)
    return createDynamicLink()
        .setLink(values.link)
        .setDomainUriPrefix(values.domainUriPrefix)
        .buildShortDynamicLink()
}

/**
 * The receiver of [shortLinkAsync]'s block. DynamicLink.Builder 18.0.0 has setters only, so Kotlin
 * sees no `link` / `domainUriPrefix` properties on it; these hold the values for it. Both are required.
 */
class DynamicLinkBuilder internal constructor() {
    lateinit var link: Uri
    lateinit var domainUriPrefix: String
}
