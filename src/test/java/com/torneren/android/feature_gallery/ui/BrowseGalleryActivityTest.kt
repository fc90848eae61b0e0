/*
 * Checks that tapping the top image of article 1008 opens BrowseGalleryActivity. The gallery's
 * adapter must mix slides, an MREC and a closing recommendation in a fixed order. Tapping that
 * recommendation must open item 1005 and finish the gallery.
 */
package com.torneren.android.feature_gallery.ui

import com.torneren.android.Host
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_article_details.R as ArticleR
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.idle
import com.torneren.android.waitFor
import com.torneren.android.shownTexts
import com.torneren.android.feature_gallery.R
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
class BrowseGalleryActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun galleryHeaderOpensTheSlidesWithAnMrecAndTheRecommendedGallery() {
        StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        Host.connectNetwork(app)
        val article = Robolectric.buildActivity(ArticleDetailActivity::class.java, ArticleDetailActivity.createIntent(app, 1008)).setup().get()
        // Waits for the headline, so the article is bound before its top image is clicked.
        waitFor(8) { article.shownTexts().contains("Sunny weekend draws crowds to the waterfront") }
        article.findViewById<View>(ArticleR.id.topImageContainer).performClick()
        val open = shadowOf(article).nextStartedActivity
        assertEquals(BrowseGalleryActivity::class.java.name, open.component!!.className)

        val gallery = Robolectric.buildActivity(BrowseGalleryActivity::class.java, open).setup().get()
        idle(2)
        assertTrue(gallery.shownTexts().contains("Photos: A weekend on the water"))
        // seven slides, an MREC before the sixth (gallery_ad_frequency 5), then the recommended gallery
        val slides = gallery.findViewById<RecyclerView>(R.id.slideRecycler)
        val adapter = slides.adapter!!
        // View type 0 is a slide, 1 the MREC and 2 the recommended gallery. With frequency 5,
        // positions 0–4 hold slides 1–5, position 5 is the ad, positions 6–7 hold slides 6–7 and
        // position 8 is the recommendation, which makes nine items.
        assertEquals(listOf(0, 0, 0, 0, 0, 1, 0, 0, 2), (0 until adapter.itemCount).map { adapter.getItemViewType(it) })

        // findViewHolderForAdapterPosition gives null for an item that is not laid out, so
        // position 8 is scrolled into view first.
        slides.scrollToPosition(8)
        idle(2)
        slides.findViewHolderForAdapterPosition(8)!!.itemView.performClick()
        val next = shadowOf(gallery).nextStartedActivity
        // The recommendation is sent by id in the itemId extra; 0 is the default when that extra
        // is absent.
        assertEquals(1005, next.getIntExtra("itemId", 0))
        // Moving on to the recommended item must also close the current gallery.
        assertTrue(gallery.isFinishing)
    }
}
