/*
 * Describes a category by id, name and slug, and is Java-serializable.
 */
package com.bridevik.partnerapp.data.model

import java.io.Serializable

data class Categories(
    val _id: String,
    val name: String,
    val slug: String
) : Serializable
