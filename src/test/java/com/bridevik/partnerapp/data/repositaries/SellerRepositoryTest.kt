package com.bridevik.partnerapp.data.repositaries

import android.app.Application
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.bridevik.partnerapp.data.network.NetworkConnectionInterceptor
import com.bridevik.partnerapp.data.network.RestApi
import com.bridevik.partnerapp.logIn
import com.bridevik.partnerapp.startBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SellerRepositoryTest {

    private lateinit var server: BackendServer
    private val app: Application = RuntimeEnvironment.getApplication()
    private val repository by lazy { SellerRepository(RestApi(NetworkConnectionInterceptor(app))) }

    @Before
    fun setUp() {
        server = startBackend()
        logIn(app, server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun ordersAreFilteredByStatusSortedNewestFirstAndPaged() = runBlocking {
        val active = repository.getActiveOrders(0, -1).data
        val past = repository.getPastOrders(0, -1).data
        assertTrue(active.isNotEmpty() && past.isNotEmpty())
        assertTrue(active.all { it.status in listOf("Placed", "Viewed", "Confirmed", "Out For Delivery") })
        assertTrue(past.none { p -> active.any { it._id == p._id } })
        assertEquals(active.map { it.createdAt }.sortedDescending(), active.map { it.createdAt })

        val pages = repository.getActiveOrders(0, 2).data + repository.getActiveOrders(2, 2).data
        assertEquals(active.take(4).map { it._id }, pages.map { it._id })
    }
}
