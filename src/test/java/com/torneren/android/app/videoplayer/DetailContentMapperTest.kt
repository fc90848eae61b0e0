/*
 * Checks how DetailContentMapper turns content details, fetched through Api from StubServer, into
 * a playlist. A video gives one non-live item with a preroll tag. An article with video gives one
 * item. A plain article gives an empty playlist with no preroll tag.
 */
package com.torneren.android.app.videoplayer

import com.elnefen.android.hub.Either
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.data.network.Api
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class DetailContentMapperTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun videosAndArticlesWithVideoBecomePlaylistsWithTheirPrerollOthersStayEmpty() = runBlocking {
        StubServer.start()
        val mapper = DetailContentMapper(GlobalContext.get().get<CCPARepository>())
        // The cast to Either.Right throws if the fetch fails, so the test fails at the lookup
        // rather than in an assertion. It is a local suspend function so it can run inside
        // runBlocking.
        suspend fun playlistOf(coid: Int) = mapper.map((Api.getInstance().getContentDetails(coid) as Either.Right).b)

        val video = playlistOf(1003)
        assertEquals(1, video.items.size)
        assertTrue(video.items[0].url.startsWith("https://media.wtnr.example/video/6f1c2a9e-1003"))
        assertTrue(!video.items[0].isLive && video.prerollTag!!.isNotEmpty())

        val articleWithVideo = playlistOf(1004)
        assertEquals(1, articleWithVideo.items.size)

        val plainArticle = playlistOf(1001)
        assertTrue(plainArticle.items.isEmpty())
        assertNull(plainArticle.prerollTag)
    }
}
