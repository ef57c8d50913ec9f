/*
 * Declares an empty singleton object with no members.
 */
package com.bridevik.partnerapp.ui.order

object CustomSetters
