/*
 * Gates and drives Nativo sponsored content in an article list. At construction it reads the
 * user's sale opt-out once, and if the user has not opted out it registers the ad, video and
 * landing-page classes with the SDK. Callers then run initAllSections to set up a section per ad
 * item against the list's adapter. When a row is bound, they call setFooterAd to place the ad and
 * show or hide the row. If the user has opted out or baseUrl is null, no section is set up and ad
 * rows stay hidden.
 */
package com.torneren.android.feature_article_details.ui.nativo

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.domain.model.ArticleContent
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.NtvSectionAdapter
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class NativoInfiniteScrollHelper(
    private val context: Context,
    private var baseUrl: String?
): KoinComponent {

    private val ccpaRepository: CCPARepository by inject()

    /**
     * This is read once when the helper is built, so a later opt-out change only applies to a new
     * instance. It must stay declared above init, which reads it.
     */
    private val shouldUseNativo = !ccpaRepository.hasUserOptedOutOfSale()
    private fun registerNativoAds() {
        NativoSDK.registerClassForNativeAd(NativoNativeAd::class.java)
        NativoSDK.registerClassForVideoAd(NativoVideoAd::class.java)
        NativoSDK.registerClassForLandingPage(NativoSponsoredPageActivity::class.java)
    }

    init {
        if (shouldUseNativo) {
            Timber.tag(LOG_TAG)
            Timber.d("registering Nativo ads.")
            registerNativoAds()
        } else {
            Timber.tag(LOG_TAG)
            Timber.d("User opted out of sale. Not initializing Nativo SDK.")
        }
    }

    private fun enableTestAdvertisementsAndLogs() {
        NativoSDK.enableTestAdvertisements()
        NativoSDK.enableDevLogs()
    }

    private fun initSection(articleNativoAd: ArticleNativoAd, nativoAdapter: NtvSectionAdapter) {
        val nativoSectionUrl = getNativoSectionUrl(articleNativoAd) ?: return
        Timber.tag(LOG_TAG)
        Timber.d("initSection nativo: $nativoSectionUrl")
        NativoSDK.initSectionWithAdapter(nativoAdapter, nativoSectionUrl, context)
    }

    /**
     * Each ArticleNativoAd item triggers its own init call, even when several map to the same
     * section URL.
     */
    fun initAllSections(contents: Collection<ArticleContent>, nativoAdapter: NtvSectionAdapter) {
        if (!shouldUseNativo) return
        contents.filterIsInstance<ArticleNativoAd>()
            .forEach { initSection(it, nativoAdapter) }
    }

    fun setFooterAd(itemView: View, recycler: RecyclerView?, nativoAd: ArticleNativoAd, index: Int) {
        val nativoSectionUrl = getNativoSectionUrl(nativoAd)
        if (shouldUseNativo && nativoSectionUrl != null && recycler != null) {
            // The row is shown only if the SDK reports that it placed an ad in it.
            val success = NativoSDK.placeAdInView(itemView, recycler, nativoSectionUrl, index)
            itemView.setVisible(success)
        } else {
            itemView.setVisible(false)
        }
    }

    private fun getNativoSectionUrl(nativoAd: ArticleNativoAd) = getNativoSectionUrl(nativoAd.adCategory)

    // Weather ads get their own section; every other category falls back to "news".
    private fun getNativoSectionUrl(adCategory: String?): String? {
        // A null baseUrl yields no URL. With baseUrl "B/", "weather" gives "B/weather" and any
        // other or null category gives "B/news", joined with no separator added.
        return if (baseUrl == null) {
            null
        } else {
            if (adCategory == "weather") {
                "$baseUrl$adCategory"
            } else {
                "${baseUrl}news"
            }
        }
    }
}
