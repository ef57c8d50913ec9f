/*
 * Starts fire-and-forget coroutines on the main or IO dispatcher, each in a new scope, and returns
 * the Job so the caller can cancel it.
 */
package com.bridevik.partnerapp.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object Coroutines {

    fun main(work: suspend () -> Unit): Job =
        CoroutineScope(Dispatchers.Main).launch {
            work()
        }

    fun io(work: suspend () -> Unit): Job =
        CoroutineScope(Dispatchers.IO).launch {
            work()
        }
}
