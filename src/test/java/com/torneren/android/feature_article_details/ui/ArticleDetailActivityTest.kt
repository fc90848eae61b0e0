package com.torneren.android.feature_article_details.ui

import com.torneren.android.Host
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torneren.android.app.notification_router.NotificationRouterActivity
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
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Runs the main looper, letting background work finish, until [done] holds (~10 s at most), or ~2 s. */
fun settle(done: (() -> Boolean)? = null) {
    repeat(if (done == null) 15 else 80) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        if (done?.invoke() == true) return
        Thread.sleep(30)
    }
}

/** The texts of the visible text views under [activity]'s window. */
fun texts(activity: Activity): List<String> {
    val out = mutableListOf<String>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString().trim()
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(activity.window.decorView)
    return out
}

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
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.wtnr.example/content/article/1001")).setPackage(app.packageName)
        assertEquals(NotificationRouterActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        val router = Robolectric.buildActivity(NotificationRouterActivity::class.java, link).setup().get()
        settle { shadowOf(router).peekNextStartedActivity() != null }
        val open = shadowOf(router).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, open.component!!.className)

        val controller = Robolectric.buildActivity(ArticleDetailActivity::class.java, open).setup()
        settle { StubServer.requests().any { it.endsWith("/content/1002") } }
        settle { texts(controller.get()).any { it.startsWith("Ad ") } }
        val shown = texts(controller.get())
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
        repeat(2) { EventBus.getDefault().post(OnFirstVisibleContentChangedEvent(header)); settle() }
        Thread.sleep(5)
        controller.pause().stop()
        settle()
        var reads = emptyList<Int>()
        thread { reads = GlobalContext.get().get<ArticleHistoryDAO>().getAll().map { it.coid } }.join()
        assertEquals(listOf(1001), reads)
    }
}
