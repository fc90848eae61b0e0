/*
 * Checks GetNowcastPlaybackData against a header loader built inline, whose cachedData carries the
 * NowcastData under test, so no server is used. Live and upcoming streams get hlsver=6 appended
 * and use preroll_tagV2. On-demand keeps its URL and uses preroll_vod. No nowcast, no mode or a
 * blank stream each give Left.
 */
package com.torneren.android.feature_nowcast.domain

import com.elnefen.magnumapi.network.model.content.AlertBarData
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.elnefen.magnumapi.network.model.type.NowcastMode
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.data.IHeaderLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GetNowcastPlaybackDataTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds a new use case for each call, with the Koin CCPARepository and a host given without a
     * scheme, and runs execute() at once.
     */
    private fun playbackOf(nowcast: NowcastData?) = GetNowcastPlaybackData(
        GlobalContext.get().get<CCPARepository>(),
        object : IHeaderLoader {
            override val cachedData = HeaderAlertsData(AlertBarData(emptyList(), 60), null, nowcast)
            // Left empty, so only cachedData feeds the use case.
            override fun initialize() {}
            override fun triggerUpdate() {}
        },
        "www.wtnr.example"
    ).execute()

    @Test
    fun liveUpcomingAndOnDemandStreamsAndMissingData() {
        val meta = Meta(preroll_tagV2 = "https://ads.example/live", preroll_vod = "https://ads.example/vod")
        fun nowcast(mode: NowcastMode?, stream: String? = "https://media.wtnr.example/live/index.m3u8") =
            NowcastData(mode = mode, stream = stream, metadata = meta)

        val live = playbackOf(nowcast(NowcastMode.live)).rightOrNull()!!
        assertEquals("https://media.wtnr.example/live/index.m3u8?hlsver=6", live.streamUrl)
        assertEquals("https://ads.example/live", live.prerollTag)
        assertEquals("http://www.wtnr.example/nowcast", live.googleDaiAdTagParams["description_url"])
        assertTrue(playbackOf(nowcast(NowcastMode.upcoming)).rightOrNull()!!.streamUrl.endsWith("hlsver=6"))
        // An on-demand URL is checked unchanged below, with no hlsver added.
        val vod = playbackOf(nowcast(NowcastMode.demand, "https://media.wtnr.example/video/v/index.m3u8")).rightOrNull()!!
        assertEquals("https://media.wtnr.example/video/v/index.m3u8", vod.streamUrl)
        assertEquals("https://ads.example/vod", vod.prerollVodTag)

        assertTrue(playbackOf(null).isLeft())
        assertTrue(playbackOf(nowcast(null)).isLeft())
        // A stream of one space counts as no stream and gives Left, just like null data or a null
        // mode.
        assertTrue(playbackOf(nowcast(NowcastMode.live, " ")).isLeft())
    }
}
