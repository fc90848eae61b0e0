/*
 * Covers reading a story end to end. A content link resolves to NotificationRouterActivity, which
 * starts ArticleDetailActivity; the story text and ad slots appear, the next story is fetched, and
 * stopping the screen writes exactly one history row. A second test builds the history database by
 * hand, with Room's master table and one stored row, then checks that opening it through
 * ArticleHistoryDAO keeps that row. Both tests query the DAO on a separate thread, since Room
 * rejects main-thread queries by default.
 */
package com.torneren.android.feature_article_details.ui

import com.torneren.android.Host
import com.torneren.android.idle
import com.torneren.android.shownTexts
import com.torneren.android.waitFor
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.torneren.android.app.notification_router.NotificationRouterActivity
import com.torneren.android.feature_article_details.data.history.ARTICLE_DATABASE_NAME
import com.torneren.android.feature_article_details.data.history.ArticleHistoryDAO
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import stubs.StubServer
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class ArticleDetailActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun contentLinkShowsTheStoryLoadsTheNextAndRecordsTheReadOnce() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Host.connectNetwork(app)
        // setPackage limits resolution to this app, so the next assertion checks the app's own
        // intent filter for the link.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wtnr.example/content/article/1001")).setPackage(app.packageName)
        assertEquals(NotificationRouterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val router = Robolectric.buildActivity(NotificationRouterActivity::class.java, link).setup().get()
        // The router starts the story screen asynchronously; waiting until an intent is queued
        // keeps the next read from returning null.
        waitFor(8) { shadowOf(router).peekNextStartedActivity() != null }
        val open = shadowOf(router).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, open.component!!.className)

        val controller = Robolectric.buildActivity(ArticleDetailActivity::class.java, open).setup()
        // The request for 1002 shows the following story is fetched while 1001 is on screen.
        waitFor(8) { StubServer.requests().any { it.endsWith("/content/1002") } }
        waitFor(8) { controller.get().shownTexts().any { it.startsWith("Ad ") } }
        val shown = controller.get().shownTexts()
        assertTrue(shown.contains("Great blue herons return to nest in Riverside Park"))
        assertTrue(shown.any { it.contains("Volunteers with the Riverside Park bird survey") })
        // The story's ad slots show the ad stand-in's placeholder, requested with the app's targeting.
        assertTrue(shown.any { it.startsWith("Ad ") })
        val extras = AdManagerAdView.getLoadedRequests().last().getNetworkExtrasBundle(AdMobAdapter::class.java)
        assertEquals("app", extras.getString("viewport"))

        // The first story's header reaching the top again (scrolling back) keeps one read going.
        val adapter = controller.get().findViewById<androidx.recyclerview.widget.RecyclerView>(
            com.torneren.android.feature_article_details.R.id.articleRecyclerView).adapter as ArticleAdapter
        val header = adapter.getItem(0) as ArticleHeader
        // Posting the same header twice, idling after each post, would start a second read if
        // repeated visibility counted; the single row asserted below shows it does not.
        repeat(2) { EventBus.getDefault().post(OnFirstVisibleContentChangedEvent(header)); idle(2) }
        Thread.sleep(5)
        // Pausing and stopping the screen ends the read, and idling afterwards lets the write
        // finish before the query.
        controller.pause().stop()
        idle(2)
        var reads = emptyList<Int>()
        // join waits for the query thread, so reads is set before the assertion; 1002 was fetched
        // but never read, so it must not appear.
        thread { reads = GlobalContext.get().get<ArticleHistoryDAO>().getAll().map { it.coid } }.join()
        assertEquals(listOf(1001), reads)
    }

    @Test
    fun readsStoredAtTheDatabasesVersionAreKept() {
        val app = RuntimeEnvironment.getApplication()
        // Removes any database left from earlier in the process, so only the tables built here
        // exist.
        app.deleteDatabase(ARTICLE_DATABASE_NAME)
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(ARTICLE_DATABASE_NAME), null).apply {
            execSQL("CREATE TABLE `article_history_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coid` INTEGER NOT NULL, `start_ts` INTEGER NOT NULL, `end_ts` INTEGER NOT NULL)")
            // Room keeps its schema identity in this table, and the app's database compares
            // against the row written here when it opens.
            execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(?, ?)", arrayOf<Any>(42, "07cf75c6713cda099d30cf29006d52b3"))
            execSQL("INSERT INTO article_history_table (coid, start_ts, end_ts) VALUES(?, ?, ?)", arrayOf<Any>(1001, 1L, 2L))
            // This sets SQLite's user_version, which Room reads as the schema version. A mismatch
            // would send Room to a migration.
            version = 3
            close()
        }
        var reads = emptyList<Int>()
        // Getting the DAO opens the database built above. The 1001 row must survive, so the open
        // is expected neither to migrate nor to recreate the table.
        thread { reads = GlobalContext.get().get<ArticleHistoryDAO>().getAll().map { it.coid } }.join()
        assertEquals(listOf(1001), reads)
    }
}
