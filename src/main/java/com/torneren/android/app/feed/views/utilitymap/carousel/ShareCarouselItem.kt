/*
 * Shares a utility map item, then reports the share to analytics. ViewUtils.share runs on the ui
 * dispatcher first. The analytics event is sent on the bg dispatcher only after that block
 * returns, so an exception thrown while sharing stops the event from being sent.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import android.content.Context
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.ViewUtils
import com.torneren.android.app.utils.content.GetContentMeta
import kotlinx.coroutines.withContext

class ShareCarouselItem(
  private val dispatchers: CoroutineDispatcherProvider,
  private val analyticsService: IAnalyticsService,
  private val getContentMeta: GetContentMeta
) {
  suspend fun execute(context: Context, item: UtilityMapItem) {
    withContext(dispatchers.ui) {
      ViewUtils.share(context, item.title, item.shareUrl)
    }
    withContext(dispatchers.bg) {
      sendAnalytics(item)
    }
  }

  private suspend fun sendAnalytics(item: UtilityMapItem) {
    // If loading the content metadata fails, null is passed here and the event is still sent.
    analyticsService.sendEvent(
      getContentMeta.execute(item.contentId).rightOrNull(),
      AnalyticsInfo("share", "feed", item.shareType, 0L)
    )
  }
}
