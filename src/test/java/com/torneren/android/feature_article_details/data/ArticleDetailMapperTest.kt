/*
 * Checks, story by story, the sequence of content element types that GetDetailContent produces for
 * the stories StubServer serves. The header type comes first, then body elements, ad slots and the
 * trailing modules. Lists of simple class names are compared, so a failure prints both sequences
 * in a readable order.
 */
package com.torneren.android.feature_article_details.data

import com.elnefen.android.hub.Either
import com.torneren.android.feature_article_details.domain.GetDetailContent
import com.torneren.android.feature_article_details.domain.model.ArticleConnatixPlayer
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia
import com.torneren.android.feature_article_details.domain.model.ArticleGalleryItem
import com.torneren.android.feature_article_details.domain.model.ArticleImage
import com.torneren.android.feature_article_details.domain.model.ArticleListicleItem
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd
import com.torneren.android.feature_article_details.domain.model.ArticleParagraph
import com.torneren.android.feature_article_details.domain.model.ArticleRectangularAd
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent
import com.torneren.android.feature_article_details.domain.model.ArticleWebContent
import com.torneren.android.feature_article_details.domain.model.GalleryHeader
import com.torneren.android.feature_article_details.domain.model.ImageHeader
import com.torneren.android.feature_article_details.domain.model.MapHeader
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ArticleDetailMapperTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Fetches through the use case taken from Koin, so the wiring is covered as well as the
     * mapping. The cast to Either.Right throws if the fetch fails, and runBlocking makes the
     * suspend call from the test thread.
     */
    private fun types(coid: Int) = runBlocking {
        val details = (GlobalContext.get().get<GetDetailContent>().execute(coid) as Either.Right).b
        // Only each element's runtime class name is kept, so element contents never affect these
        // assertions.
        details.getAllContents().map { it::class.java.simpleName }
    }

    @Test
    fun everyElementOfAStoryMapsToItsArticleType() {
        // StubServer must run before the first types call because every story is fetched from it.
        // In story 1010 the rectangular ad follows the third listicle item, and the web item comes
        // before the fourth, so a change to the ad spacing shifts every later entry. Story 1004
        // ends with the footer ad but has no Connatix player before it.
        StubServer.start()
        // image top media; graf, image, graf, html (a paragraph), related; then the Connatix player and the footer ad
        assertEquals(listOf(ImageHeader::class, ArticleParagraph::class, ArticleImage::class, ArticleParagraph::class,
            ArticleParagraph::class, ArticleRelatedContent::class, ArticleConnatixPlayer::class, ArticleNativoAd::class)
            .map { it.java.simpleName }, types(1001))
        // video top media: no Connatix player; an mrec element becomes an ad slot
        assertEquals(listOf(VideoHeader::class, ArticleParagraph::class, ArticleParagraph::class,
            ArticleRectangularAd::class, ArticleNativoAd::class).map { it.java.simpleName }, types(1004))
        // Only the header type is asserted for this story; its body is left unchecked.
        assertEquals(GalleryHeader::class.java.simpleName, types(1005).first())
        // an article with a gallery on top; in its body a slideshow gallery (embedded media) and a list gallery (its images)
        assertEquals(listOf(GalleryHeader::class, ArticleParagraph::class, ArticleParagraph::class, ArticleEmbeddedMedia::class,
            ArticleGalleryItem::class, ArticleGalleryItem::class, ArticleConnatixPlayer::class, ArticleNativoAd::class)
            .map { it.java.simpleName }, types(1008))
        // a listicle with a map, counted down: its images, an mrec after every third item, a web item with its caption row
        assertEquals(listOf(MapHeader::class, ArticleParagraph::class, ArticleListicleItem::class, ArticleListicleItem::class,
            ArticleListicleItem::class, ArticleRectangularAd::class, ArticleWebContent::class, ArticleListicleItem::class,
            ArticleConnatixPlayer::class, ArticleNativoAd::class).map { it.java.simpleName }, types(1010))
    }
}
