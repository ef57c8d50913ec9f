/*
 * Mutable holder for a signed URL, a key and a URL; all three fields can be reassigned after
 * construction.
 */
package com.bridevik.partnerapp.data.network.response

data class AWSSignedUrlData(var signedUrl: String, var key: String, var url: String)
