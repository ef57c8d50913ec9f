/*
 * Holds a success flag, an Error and an AWSSignedUrlData payload, all reassignable after
 * construction because they are declared var.
 */
package com.bridevik.partnerapp.data.network.response

data class SignedUrlResponse (
    var success: Boolean,
    var errors: Error,
    var data:   AWSSignedUrlData
)
