/*
 * Measures how long one article is viewed. Starting a view on a new article first stops the
 * previous one. Stopping stamps the end time and, when the record is valid, saves it through the
 * repository on a background coroutine. Only one view, held in current, is tracked at a time.
 */
package com.torneren.android.feature_article_details.domain

import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Tracker for articles being viewed.
 *
 */
class ArticlesViewedTracker(
    private val dispatchers: CoroutineDispatcherProvider,
    private val articlesViewedRepository: ArticlesViewedRepository
) : CoroutineScope {

    /**
     * SupervisorJob keeps one failed save from cancelling later launches in this scope.
     */
    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    var current : ArticleViewedInfo? = null

    fun startTrackingArticleView(header: ArticleHeader) {
        val coid = header.coid
        current?.let {
            // Starting again on the same coid keeps the original start time.
            if(coid == it.coid) {
                Timber.tag(LOG_TAG)
                Timber.d("already tracking ${header.coid}.")
                return
            }
        }

        Timber.tag(LOG_TAG)
        Timber.d("startTrackingArticleView: ${header.coid}")

        stopTrackingArticleView()

        // initialize new tracking info
        current = ArticleViewedInfo(coid, System.currentTimeMillis(), -1)
    }

    fun stopTrackingArticleView() {
        val record =
            current?.copy(viewEndTimestamp = System.currentTimeMillis())

        // Cleared before saving, so a second stop stores nothing.
        current = null

        record?.let {
            /**
             * Drops records whose coid, start or duration is not positive, for example a start and
             * stop in the same millisecond.
             */
            if(it.isValid()) {
                Timber.tag(LOG_TAG)
                Timber.d("stopTrackingArticleView. coid: ${it.coid}, duration: ${it.viewDuration}ms")

                launch {
                    articlesViewedRepository.storeArticleViewedRecord(it)
                }
            }
        }

    }
}
