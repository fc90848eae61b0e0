/*
 * Opens story 1008, taps the author name and follows the started intent into AuthorDetailActivity.
 * It checks that the author's bio, name and title appear. It then checks that the navFb button
 * starts a view intent for a web address.
 */
package com.torneren.android.feature_author_details.ui

import com.torneren.android.Host
import android.content.Intent
import android.view.View
import com.torneren.android.feature_article_details.R as ArticleR
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.idle
import com.torneren.android.waitFor
import com.torneren.android.shownTexts
import com.torneren.android.feature_author_details.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AuthorDetailActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun authorTapShowsTheAuthorAndTheirLinks() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Host.connectNetwork(app)
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, ArticleDetailActivity.createIntent(app, 1008)).setup().get()
        // The author row exists only after the story has loaded, so the click waits until the name
        // is shown.
        waitFor(8) { article.shownTexts().contains("Tom Okafor") }
        article.findViewById<View>(ArticleR.id.articleAuthorNameTv).performClick()
        val open = shadowOf(article).nextStartedActivity
        assertEquals(AuthorDetailActivity::class.java.name, open.component!!.className)

        val author = Robolectric.buildActivity(AuthorDetailActivity::class.java, open).setup().get()
        // the story carries the full author (bio and links), so the screen shows it without another request
        waitFor(8) { author.shownTexts().contains("Tom has forecast New York weather for WTNR since 2012.") }
        assertTrue(author.shownTexts().containsAll(listOf("Tom Okafor", "Chief Meteorologist")))

        author.findViewById<View>(R.id.navFb).performClick()
        idle(2)
        // The link may be started from the activity or from the application context, so whichever
        // shadow recorded it is used.
        val fb = shadowOf(author).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, fb.action)
        // Only the scheme and host prefix are checked, so the profile path in the author data can
        // change freely.
        assertTrue(fb.dataString!!.startsWith("https://facebook.com/"))
    }
}
