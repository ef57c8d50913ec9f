/*
 * Data class holding one string, whatsappMessage, with value-based equality and copy.
 */
package com.bridevik.partnerapp.data.network.response

data class DataMessage(val whatsappMessage: String)
