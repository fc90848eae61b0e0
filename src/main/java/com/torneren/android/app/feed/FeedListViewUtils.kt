/*
 * Maps feed units to integer RecyclerView view types, creates the ViewHolder that matches a view
 * type, and binds a holder to the unit at a position. The private constants are the only link
 * between getViewTypeInt and getViewHolder, so each unit kind must map to a constant that
 * getViewHolder also handles. setupView looks up the item through the adapter and dispatches on
 * the holder and unit classes together. Around each bind it swaps the root view's size callback,
 * so the adapter gets heights for the bound position. Any case with no match ends in a blank or
 * empty holder and a log entry instead of an exception.
 */
package com.torneren.android.app.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.CommerceUnit
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.elnefen.magnumapi.network.model.unit.OnAirPromoUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.elnefen.magnumapi.network.model.unit.SponsorAdUnit
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.elnefen.magnumapi.network.model.unit.TabUnit
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.elnefen.magnumapi.network.model.unit.UtilityMapUnit
import com.elnefen.magnumapi.network.model.unit.VL1BoxUnit
import com.elnefen.magnumapi.network.model.unit.WeatherExtendedCarouselUnit
import com.elnefen.magnumapi.network.model.unit.WeatherHomeUnit
import com.elnefen.magnumapi.network.model.unit.WeatherHourlyCarouselUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import com.elnefen.magnumapi.network.model.unit.WeatherLocationUnit
import com.elnefen.magnumapi.network.model.unit.WeatherWeekendUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout
import com.torneren.android.app.feed.views.MrecUnitViewHolder
import com.torneren.android.app.feed.views.OnAirPromoViewHolder
import com.torneren.android.app.feed.views.SectionPoliticsBannerViewHolder
import com.torneren.android.app.feed.views.SectionSevereBannerViewHolder
import com.torneren.android.app.feed.views.SectionViewHolder
import com.torneren.android.app.feed.views.SponsorViewHolder
import com.torneren.android.app.feed.views.StoryViewHolder
import com.torneren.android.app.feed.views.TopStoryViewHolder
import com.torneren.android.app.feed.views.VL1BoxViewHolder
import com.torneren.android.app.feed.views.WeatherHomeViewHolder
import com.torneren.android.app.feed.views.WeatherLeadViewHolder
import com.torneren.android.app.feed.views.WeatherLocationViewHolder
import com.torneren.android.app.feed.views.extendedcarousel.WeatherExtendedCarouselViewHolder
import com.torneren.android.app.feed.views.feedCommerce.FeedCommerceViewHolder
import com.torneren.android.app.feed.views.filmstrip.FilmstripModuleViewHolder
import com.torneren.android.app.feed.views.hourlycarousel.WeatherHourlyCarouselViewHolder
import com.torneren.android.app.feed.views.hurricane.HurricaneThreatMeterViewHolder
import com.torneren.android.app.feed.views.newsteam.NewsTeamViewHolder
import com.torneren.android.app.feed.views.newsteam.NewsTeamWeatherViewHolder
import com.torneren.android.app.feed.views.tab.TabViewHolder
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewHolder
import com.torneren.android.app.feed.views.utilitymap.UtilityMapViewModel
import com.torneren.android.app.feed.views.weekend.WeatherWeekendViewHolder
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import torneren.android.feature_common.R

import timber.log.Timber

/**
 * Util class to help the feed adapter view inflate and bind the correct feed unit type at a given feed index.
 */
object FeedListViewUtils {
    /**
     * View type ids returned by getViewTypeInt and read back by getViewHolder. Each value must be
     * unique. VIEW_TYPE_BLANK has no branch in getViewHolder, so it always gets the empty fallback
     * holder.
     */
    private const val VIEW_TYPE_BLANK = 0
    private const val VIEW_TYPE_SECTION = 1
    private const val VIEW_TYPE_TAB = 2
    private const val VIEW_TYPE_TOP_STORY = 4
    private const val VIEW_TYPE_STORY = 5
    private const val VIEW_TYPE_WEATHER_HOME = 6
    private const val VIEW_TYPE_SPONSOR = 7
    private const val VIEW_TYPE_TAB_FILMSTRIP = 10
    private const val VIEW_TYPE_TAB_FILMSTRIP_WEATHER = 11
    private const val VIEW_TYPE_NEWS_TEAM = 12
    private const val VIEW_TYPE_NEWS_TEAM_WEATHER = 13
    private const val VIEW_TYPE_MREC = 14
    private const val VIEW_TYPE_HURRICANE_THREAT_METER = 15
    private const val VIEW_TYPE_WEATHER_LOCATION = 16
    private const val VIEW_TYPE_ON_AIR_PROMO = 17
    private const val VIEW_TYPE_WEATHER_LEAD = 18
    private const val VIEW_TYPE_WEATHER_HOURLY_CAROUSEL = 19
    private const val VIEW_TYPE_WEATHER_EXTENDED_CAROUSEL = 20
    private const val VIEW_TYPE_WEATHER_WEEKEND = 21
    private const val VIEW_TYPE_UTILITY_MAP = 22
    private const val VIEW_TYPE_COMMERCE = 23
    private const val VIEW_TYPE_VL1BOX = 24
    private const val VIEW_TYPE_SECTION_SEVERE_BANNER = 25
    private const val VIEW_TYPE_SECTION_POLITICS_BANNER = 26

    /**
     * Picks a view type from the unit's type first. The style is checked only for sections, news
     * teams and tabs. For example, a TabUnit with filmstrip true and style weather gives 11, with
     * filmstrip false it gives 2, and a story unit gives 5 whatever its style.
     */
    fun getViewTypeInt(unit: FeedUnit?): Int =
        when {
            // A missing unit or a unit with no type becomes a blank view without logging. Only an
            // unknown non-null type is logged further down.
            unit == null || unit.type == null -> VIEW_TYPE_BLANK
            else -> {
                // The style is read once here but only used for the section, news_team and tab
                // types. For every other type it has no effect.
                val style = unit.style
                when(unit.type) {
                    UnitType.story -> VIEW_TYPE_STORY
                    UnitType.top_story -> VIEW_TYPE_TOP_STORY
                    UnitType.section -> when (style) {
                        SectionStyle.severe_banner -> VIEW_TYPE_SECTION_SEVERE_BANNER
                        SectionStyle.politics_banner -> VIEW_TYPE_SECTION_POLITICS_BANNER
                        else -> VIEW_TYPE_SECTION
                    }
                    UnitType.news_team -> if (style == SectionStyle.weather) VIEW_TYPE_NEWS_TEAM_WEATHER else VIEW_TYPE_NEWS_TEAM
                    // The is-check smart-casts the unit so filmstrip can be read. A tab-typed unit
                    // that is not a TabUnit falls to the plain tab view type.
                    UnitType.tab -> if (unit is TabUnit && unit.filmstrip) {
                        if (style == SectionStyle.weather) VIEW_TYPE_TAB_FILMSTRIP_WEATHER else VIEW_TYPE_TAB_FILMSTRIP
                    } else {
                        VIEW_TYPE_TAB
                    }
                    UnitType.on_air_promo -> VIEW_TYPE_ON_AIR_PROMO
                    UnitType.weather_location -> VIEW_TYPE_WEATHER_LOCATION
                    UnitType.sponsor -> VIEW_TYPE_SPONSOR
                    UnitType.mrec -> VIEW_TYPE_MREC
                    UnitType.weather_lead -> VIEW_TYPE_WEATHER_LEAD
                    UnitType.weather_home -> VIEW_TYPE_WEATHER_HOME
                    UnitType.weather_hourly_carousel -> VIEW_TYPE_WEATHER_HOURLY_CAROUSEL
                    UnitType.weather_weekend -> VIEW_TYPE_WEATHER_WEEKEND
                    UnitType.weather_extended_carousel -> VIEW_TYPE_WEATHER_EXTENDED_CAROUSEL
                    UnitType.hurricane_threat_meter -> VIEW_TYPE_HURRICANE_THREAT_METER
                    UnitType.utility_map -> VIEW_TYPE_UTILITY_MAP
                    UnitType.commerce -> VIEW_TYPE_COMMERCE
                    UnitType.vl1box -> VIEW_TYPE_VL1BOX
                    else -> {
                        // Any type not listed above is logged as a warning and shown as a blank
                        // view, so the list still renders.
                        Timber.tag(LOG_TAG).w("Unexpected unknown unit type. Returning blank view... ${unit.type}")
                        VIEW_TYPE_BLANK
                    }
                }
            }
        }

    /**
     * Builds the holder for a view type from getViewTypeInt. Filmstrip and commerce holders get
     * the adapter's filmstrip click handler as a callback. The MREC and extended-carousel holders
     * get the adapter itself. The utility map holder shares the adapter's utilityMapViewModel and
     * the layout manager, which may be null.
     */
    fun getViewHolder(
        parent: ViewGroup,
        viewType: Int,
        adapter: FeedListAdapter,
        layoutManager: CustomLayoutManager?
    ): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_SECTION -> SectionViewHolder.create(parent)
            VIEW_TYPE_TAB -> TabViewHolder.create(parent)
            VIEW_TYPE_TOP_STORY -> TopStoryViewHolder.create(parent)
            VIEW_TYPE_STORY -> StoryViewHolder.create(parent)
            VIEW_TYPE_WEATHER_HOME -> WeatherHomeViewHolder.create(parent)
            VIEW_TYPE_SPONSOR -> SponsorViewHolder.create(parent)
            VIEW_TYPE_TAB_FILMSTRIP -> FilmstripModuleViewHolder.create(parent, false, adapter::onFilmstripItemClicked)
            VIEW_TYPE_TAB_FILMSTRIP_WEATHER -> FilmstripModuleViewHolder.create(parent, true, adapter::onFilmstripItemClicked)
            VIEW_TYPE_NEWS_TEAM -> NewsTeamViewHolder.create(parent)
            VIEW_TYPE_NEWS_TEAM_WEATHER -> NewsTeamWeatherViewHolder.create(parent)
            VIEW_TYPE_MREC -> MrecUnitViewHolder.create(parent, adapter)
            VIEW_TYPE_HURRICANE_THREAT_METER -> HurricaneThreatMeterViewHolder.create(parent)
            VIEW_TYPE_WEATHER_LOCATION -> WeatherLocationViewHolder.create(parent)
            VIEW_TYPE_ON_AIR_PROMO -> OnAirPromoViewHolder.create(parent)
            VIEW_TYPE_WEATHER_LEAD -> WeatherLeadViewHolder.create(parent)
            VIEW_TYPE_WEATHER_HOURLY_CAROUSEL -> WeatherHourlyCarouselViewHolder.create(parent)
            VIEW_TYPE_WEATHER_EXTENDED_CAROUSEL -> WeatherExtendedCarouselViewHolder.create(parent, adapter)
            VIEW_TYPE_WEATHER_WEEKEND -> WeatherWeekendViewHolder.create(parent)
            VIEW_TYPE_UTILITY_MAP -> UtilityMapViewHolder.create(parent, adapter.utilityMapViewModel, layoutManager, true)
            VIEW_TYPE_COMMERCE -> FeedCommerceViewHolder.create(parent, adapter::onFilmstripItemClicked)
            VIEW_TYPE_VL1BOX -> VL1BoxViewHolder.create(parent)
            VIEW_TYPE_SECTION_SEVERE_BANNER -> SectionSevereBannerViewHolder.create(parent)
            VIEW_TYPE_SECTION_POLITICS_BANNER -> SectionPoliticsBannerViewHolder.create(parent)
            else -> null
        } ?: kotlin.run {
            // Reached for VIEW_TYPE_BLANK and any unhandled id. The fallback holder's view is
            // inflated with a null root, so the layout parameters on the XML root are not applied.
            // That view is a generic container, so setupView binds nothing into it.
            Timber.tag(LOG_TAG).e("Unexpected null ViewHolder. Returning empty view... $viewType")
            return@run object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.linear_layout_container, null)
            ) {}
        }

    /**
     * Binds the unit at position into a recycled or new holder. The old size callback is cleared
     * first, then the holder is bound, and only then is a callback for this position installed. If
     * the holder class and unit class do not form a known pair, nothing is bound and an error is
     * logged. The callback is still installed in that case.
     */
    fun setupView(
        holder: RecyclerView.ViewHolder,
        activity: HTVActivity,
        adapter: FeedListAdapter,
        feedType: String,
        feedDistance: Int,
        position: Int
    ) {
        val item = adapter.getItem(position)
        // Holders are reused across positions. Without this reset, size changes during the new
        // bind could call back with the previous position and record this view's height against
        // the wrong row.
        clearSizeChangedListeners(holder.itemView)

        // The first matching branch wins. The three section holders all accept a SectionUnit, so
        // the holder class chosen in getViewHolder decides which section layout is bound.
        when {
            holder is SectionViewHolder && item is SectionUnit ->
                holder.setupView(item, activity)

            holder is SectionSevereBannerViewHolder && item is SectionUnit ->
                holder.setupView(item, activity)

            holder is SectionPoliticsBannerViewHolder && item is SectionUnit ->
                holder.setupView(item, activity)

            holder is TopStoryViewHolder && item is TopStoryUnit ->
                holder.setupView(item, activity, feedType, feedDistance)

            holder is OnAirPromoViewHolder && item is OnAirPromoUnit ->
                holder.setupView(item, activity, feedDistance)

            holder is NewsTeamViewHolder && item is NewsTeamUnit ->
                holder.setupView(item, activity)

            holder is NewsTeamWeatherViewHolder && item is NewsTeamUnit ->
                holder.setupView(item, activity)

            holder is TabViewHolder && item is TabUnit ->
                holder.setupView(item, activity, true, feedType, feedDistance)

            holder is FilmstripModuleViewHolder && item is TabUnit ->
                holder.setupView(item, activity, feedDistance)

            holder is StoryViewHolder && item is StoryUnit ->
                holder.setupView(item, activity, feedType, feedDistance)

            holder is WeatherLocationViewHolder && item is WeatherLocationUnit ->
                holder.setupView(item, activity, adapter)

            // This branch does not check the item's class. The holder is bound from the position
            // alone.
            holder is MrecUnitViewHolder ->
                holder.setupView(position)

            holder is SponsorViewHolder && item is SponsorAdUnit ->
                holder.setupView(item, adapter, position)

            // The boolean argument is true except when the feed is hosted in a WeatherActivity.
            holder is WeatherLeadViewHolder && item is WeatherLeadUnit ->
                holder.setupView(item, activity, activity !is WeatherActivity, feedDistance, adapter)

            holder is WeatherHourlyCarouselViewHolder && item is WeatherHourlyCarouselUnit ->
                holder.setupView(item)

            holder is WeatherWeekendViewHolder && item is WeatherWeekendUnit ->
                holder.setupView(item)

            holder is WeatherExtendedCarouselViewHolder && item is WeatherExtendedCarouselUnit ->
                holder.setupView(item)

            holder is WeatherHomeViewHolder && item is WeatherHomeUnit ->
                holder.setupView(item, activity, feedDistance, adapter, position)

            holder is HurricaneThreatMeterViewHolder && item is HurricaneThreatMeterUnit ->
                holder.setupView(item, adapter, feedDistance, activity)

            // The holder's state comes from the adapter's shared utilityMapViewModel, keyed by the
            // unit's tag. A null tag is passed as the empty string, so every untagged utility map
            // unit uses the same key.
            holder is UtilityMapViewHolder && item is UtilityMapUnit ->
                holder.setupViewHolder(adapter.utilityMapViewModel.getExistingStateForIdOrCreateNewOne(item.tag ?: ""), activity)

            holder is FeedCommerceViewHolder && item is CommerceUnit ->
                holder.setupView(item, feedDistance, activity)

            holder is VL1BoxViewHolder && item is VL1BoxUnit ->
                holder.setupView(item, activity, feedDistance)

            else -> Timber.tag(LOG_TAG).e("Unexpected unknown viewholder/unit combination. Returning empty view... VH=$holder Unit=$item")
        }

        // Set after the view is bound so the adapter records the final view height
        setSizeChangedListener(adapter, holder.itemView, position)
    }

    /**
     * Installs a no-op callback rather than removing the old one. Roots that are not
     * SizeChangeListenerLayout are left alone.
     */
    private fun clearSizeChangedListeners(view: View) {
        if (view is SizeChangeListenerLayout) {
            view.setSizeChangeCallback { _, _ -> }
        }
    }

    /**
     * Only a SizeChangeListenerLayout root with a non-negative position gets a height callback.
     * Every other case is logged as a warning, since the adapter will then have no height for that
     * row.
     */
    private fun setSizeChangedListener(adapter: FeedListAdapter, view: View, position: Int) {
        if (view is SizeChangeListenerLayout && position >= 0) {
            // The position is captured when the callback is created. A holder bound at position 5
            // that resizes to 300 calls setViewHeight(5, 300) until the next setupView replaces
            // the callback.
            view.setSizeChangeCallback { _, height -> adapter.setViewHeight(position, height) }
        } else {
            Timber.tag(LOG_TAG).w("FeedUnit Viewholder with root layout not implementing SizeChangeListenerLayout. Feed distance calculation will not be accurate. Unit: ${adapter.getItem(position)}")
        }
    }
}
