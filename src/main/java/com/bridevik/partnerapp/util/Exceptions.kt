package com.bridevik.partnerapp.util

import java.io.IOException

class ApiException(message: String) : IOException(message)

class NoInternetException(message: String) : IOException(message)

/** A successful call without a body (the HEAD counts); the message carries the count. */
class NoResponseBodyException(message: String) : IOException(message)
