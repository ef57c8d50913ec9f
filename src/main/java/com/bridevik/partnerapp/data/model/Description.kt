/*
 * Wraps an optional long description text, and is Java-serializable.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class Description(
    val long: String?
) : Serializable
