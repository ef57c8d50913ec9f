/*
 * Question and answer pair; expandState starts false and, being a body property, is ignored by
 * equals and copy.
 */
package com.bridevik.partnerapp.data.network.response

data class Faq(val question: String, val answer: String) {
    var expandState = false
}
