/*
 * Runs the weather feed screen on top of the shared feed activity, which reads its views, ids and
 * feed type from the overridden properties. Each new feed list first refreshes the background from
 * a stored icon id and restyles units as weather before the base class gets it. Initial ad meta
 * comes from an ad tag in the launching intent or, failing that, from the config menu item with
 * the "weather" endpoint.
 */
package com.torneren.android.app.feed.weather

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.databinding.ActivityWeatherBinding
import com.torneren.android.app.feed.BaseFeedActivity
import com.torneren.android.app.feed.FeedViewModel
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo

class WeatherActivity : BaseFeedActivity() {

    /**
     * Assigned in setContentView. The view getters below read it, so they must not be used before
     * that call.
     */
    private lateinit var binding: ActivityWeatherBinding

    override val enableAppbarWeather = false
    override val appbarId = R.id.appbar
    override val actionbarTrayId = R.id.actionbar_tray_frag
    override val feedType = "weather"
    override val screenTitle: String get() = getString(torneren.android.feature_common.R.string.weather_appbar_title)
    override val recyclerView: RecyclerView
        get() = binding.weatherFeedRecycler
    override val loadingSpinnerView: View
        get() = binding.loadingContainer.loadingView
    override val errorView: View
        get() = binding.loadingContainer.errorContainer
    override val errorTimeoutView: View
        get() = binding.loadingContainer.errorTimeoutContainer
    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container


    override fun setContentView() {
        binding = ActivityWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onStart() {
        super.onStart()
        HTVEventTrackingUtils.checkedWeather()
    }

    override fun setupViews() {
        super.setupViews()

        binding.appbar.root.apply {
            contentDescription = "Weather"
            setAccessibilityInfo(true)
        }
        setupBg()
    }

    override fun sendSpecificActivityAnalytics() {
        // Milliseconds elapsed since the start time recorded by the analytics service.
        val bootTime = System.currentTimeMillis() - analyticsService.startTime
        // The flag is cleared before the timing is sent, so only one report is tagged appInitial
        // and later ones are tagged appOpen.
        if (SharedPrefsUtils.isInitialEvent) {
            SharedPrefsUtils.isInitialEvent = false
            analyticsService.sendTiming("booting", bootTime, "appInitial")
        } else {
            analyticsService.sendTiming("booting", bootTime, "appOpen")
        }
    }

    override fun onFeedListChanged(feedRenderData: FeedViewModel.FeedRenderData) {
        setupBg()
        // Changes the units in place before the base class renders them, and severe banners keep
        // their own style.
        for (unit in feedRenderData.units) {
            if (unit.style != SectionStyle.severe_banner) {
                unit.style = SectionStyle.weather
            }
        }
        super.onFeedListChanged(feedRenderData)
    }

    /**
     * Returns null when neither source gives a tag or the tag is empty, so no meta is built in
     * that case.
     */
    override fun provideInitialMeta(): Meta? =
        provideInitialAdTag()?.takeIf { it.isNotEmpty() }?.let { buildMetaFromAdTag(it) }

    private fun provideInitialAdTag(): String? =
        // First check if the intent has set an initial adtag
        getAdTagFromIntent()
            // If not, then check if the current config has an adtag for this endpoint
            ?: getAdTagFromAppConfig("weather")

    private fun getAdTagFromAppConfig(endpointValue: String?): String? {
        val item = MenuItemFinder.getMenuItemWithMatchingEndpoint(app.appConfig?.menu, endpointValue)
        return item?.ad_tag?.takeUnless { it.isNullOrEmpty() }
    }

    private fun buildMetaFromAdTag(adTag: String): Meta = Meta().apply {
        ad_cat = adTag
        ad_dfp_tagV2 = adTag
        analytics_screenname = adTag
    }

    private fun setupBg() {


        val iconResId = SharedPrefsUtils.weatherIconResId
        val imgView = binding.weatherDetailBg

        // The tag holds the icon id shown last, so the image is reloaded only when the stored id
        // changes. For example, a stored id equal to the tag skips the reload. A stored id of zero
        // leaves the view unchanged.
        val currIconResId = imgView.tag as? Int
        if (iconResId != 0 && (currIconResId == null || iconResId != currIconResId)) {
            ImageUtils.setImage(imgView, iconResId, true)
            imgView.tag = iconResId
        }
    }
}
