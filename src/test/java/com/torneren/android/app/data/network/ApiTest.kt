package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.exception.ApiNotFoundException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ApiTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun contentSearchAndMissingIdsThroughTheStationApi() = runBlocking {
        StubServer.start()
        val api = Api.getInstance()

        val story = api.getContentDetails(1001)
        assertTrue(story is Either.Right)

        val hits = (api.getSearchHits("heron", 1) as Either.Right).b.hits
        assertEquals(2, hits.size)

        val missing = api.getContentDetails(999999)
        assertTrue((missing as Either.Left).a is ApiNotFoundException)
        assertTrue(StubServer.requests().any { it.contains("/api/v1/wtnr/content/1001") })
    }
}
