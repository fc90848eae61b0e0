/*
 * Exercises the station Api and the weather client against StubServer, then against a local
 * HttpServer. That server returns a server error, broken JSON and a slow reply. Successful calls
 * return Either.Right or Success with parsed data. Failures return Either.Left or Failure holding
 * an exception type for each cause, and the tests check that type. The last test points Api at the
 * local server by posting an ApiConfigEvent with its address.
 */
package com.torneren.android.app.data.network

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.dewy.DewyApi
import com.elnefen.magnumapi.network.entities.WidgetDataResponse
import com.elnefen.magnumapi.network.exception.ApiNotFoundException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.exception.DewyApiException
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.map
import com.sun.net.httpserver.HttpServer
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.support.events.HTVEventBus
import com.torneren.android.app.utils.location.ActiveZipTracker
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

        // Searches for "heron" on page 1 and expects two hits from the stub data.
        val hits = (api.getSearchHits("heron", 1) as Either.Right).b.hits
        assertEquals(2, hits.size)

        val missing = api.getContentDetails(999999)
        // An id the stub does not know must map to ApiNotFoundException rather than a generic
        // error.
        assertTrue((missing as Either.Left).a is ApiNotFoundException)
        assertTrue(StubServer.requests().any { it.contains("/api/v1/wtnr/content/1001") })
    }

    @Test
    fun feedHeaderAuthorClosingsWidgetAndConfig() = runBlocking {
        StubServer.start()
        val api = Api.getInstance()

        assertTrue((api.getFeed("main") as Success).data.units.isNotEmpty())
        // The header's weather follows the zip the user entered, so the zip is set first and the
        // response must echo it back.
        ActiveZipTracker.onUserManuallyInputtedZip("60601")
        assertEquals("60601", (api.getHeader() as Success).data.weather!!.zip)
        assertEquals("Maria Delgado", (api.getAuthor("a1f0c7e2-5b1d-4c1e-9a51-2d3f4e5a6b01") as Either.Right).b.name)
        assertTrue(api.getAuthor("no-such-author") is Either.Left)
        assertTrue((api.getClosings() as Either.Right).b.closings.isNotEmpty())
        assertEquals("wtnr", (api.getWidgetData() as Either.Right).b.station)
        assertTrue((api.loadAppConfig() as Either.Right).b.menu!!.isNotEmpty())
    }

    @Test
    fun weatherAndAlertsByZip() = runBlocking {
        StubServer.start()
        // Different zips give different stub temperatures, which proves the zip reaches the
        // request; "00000" must fail with DewyApiException.
        assertEquals(82, (DewyApi.simple("10001") as Success).data.current.temp_f)
        assertEquals(68, (DewyApi.simple("60601") as Success).data.current.temp_f)
        assertTrue(DewyApi.full("60601") is Success)
        assertEquals(1, (DewyApi.getAlerts("10001") as Success).data.alerts!!.size)
        // A zip with no alerts may come back with a null list; orEmpty treats that the same as an
        // empty one.
        assertTrue((DewyApi.getAlerts("60601") as Success).data.alerts.orEmpty().isEmpty())
        assertTrue((DewyApi.simple("00000") as Failure).error is DewyApiException)
    }

    @Test
    fun partsThatDoNotReadAreLeftEmptyOrDroppedNotTheWholeResponse() {
        StubServer.start()
        Api.getInstance()
        ActiveZipTracker.onUserManuallyInputtedZip("10001")
        // Each field is a template that widget.map() resolves against the simple weather data for
        // zip 10001. The city path gives "New York", while both hourly filters and the bare
        // current object leave their fields as empty strings instead of failing the whole
        // response.
        val widget = WidgetDataResponse(
            city = "\$dewy-simple:city",
            zip = "\$dewy-simple:hourly.{precip_chance=101}.precip_chance",
            icon = "\$dewy-simple:hourly.{no_such_key=1}.precip_chance",
            conditions = "\$dewy-simple:current"
        )
        widget.map()
        assertEquals(listOf("New York", "", "", ""), listOf(widget.city, widget.zip, widget.icon, widget.conditions))

        // A content item whose type is null parses to null rather than throwing, so only that part
        // is lost.
        assertNull(AppGson.CUSTOM.fromJson("{\"type\": null}", Content::class.java))
    }

    @Test
    fun httpErrorBadJsonAndTimeoutBecomeTheirApiExceptions() = runBlocking {
        // Port 0 lets the system choose a free port, which is read back through address.port
        // below.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // Sleeping 12 s on /author/slow outlasts the client's timeout, which must surface as
            // ApiTimeoutException.
            if (path.endsWith("/author/slow")) Thread.sleep(12_000)
            // Every other path gets status 200 with JSON cut off after "[", which cannot parse;
            // /closings gets 500 with a plain-text body.
            val body = (if (path.endsWith("/closings")) "oops" else "{\"head\": {\"success\": true}, \"data\": [").toByteArray()
            exchange.sendResponseHeaders(if (path.endsWith("/closings")) 500 else 200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        // A cached pool lets the slow handler sleep without holding up the other requests.
        server.executor = Executors.newCachedThreadPool()
        server.start()
        // The event carries the scheme, the host with its port, and the station. The calls below
        // rely on Api using it.
        HTVEventBus.default.post(ApiConfigEvent("http://", "127.0.0.1:${server.address.port}", "wtnr"))
        val api = Api.getInstance()

        val httpError = (api.getClosings() as Either.Left).a
        // The HTTP error is checked only by its message, which must include the status code.
        assertTrue(httpError.message!!.contains("HTTP 500"))
        assertTrue((api.getAuthor("bad-json") as Either.Left).a is ApiParseException)
        assertTrue((api.getAuthor("slow") as Either.Left).a is ApiTimeoutException)
        server.stop(0)
    }
}
