/*
 * Shows the user's push alert subscriptions and sets up the screen's ads and analytics from a
 * derived ad tag. onCreate builds the layout and calls setupMeta, which fills meta. The ad
 * container is then shown or hidden from meta.ad_cat. Every onStart rebuilds the list from
 * UserPushSubscriptionsManager. The adapter reports item taps back to
 * onPushSubscriptionItemClicked.
 */
package com.torneren.android.app.feature_settings.ui.push

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.feature_settings.R
import com.torneren.android.app.feature_settings.databinding.ActivityPushCustomizeBinding
import com.torneren.android.app.feature_settings.ui.push.adapter.PushAlertsListAdapter
import com.torneren.android.app.push.PushSubscriptionItem
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import org.koin.android.ext.android.inject

class PushCustomizationsActivity : HTVMainAppbarActivity() {

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    private lateinit var binding: ActivityPushCustomizeBinding

    // MainActivity Config
    override val appbarId: Int = R.id.pushCustomizationsAppbar
    override val actionbarTrayId: Int = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container

    private val userPushSubscriptionsManager: UserPushSubscriptionsManager by inject()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPushCustomizeBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        setupAppbar(enableAlerts = false, weatherClickEnabled = false, title = "")
        // Must run before the ad check below, because it is the only place in this file that sets
        // meta. A blank ad_cat hides the ad container and skips the screen-view analytics and the
        // adhesion ad.
        setupMeta()
        if (meta?.ad_cat.isNullOrBlank()) binding.adFragContainer.visibility = View.GONE
        else {
            binding.adFragContainer.visibility = View.VISIBLE
            this.sendScreenViewAnalytics()
            this.setupMobileAdhesionAd()
        }
        binding.alertsListview.setExpanded(true) // don't nest scrolling for list view and scroll view

        binding.pushCustomizeAlertsHeaderTV.setAccessibilityInfo(true)
    }

    override fun onStart() {
        super.onStart()
        // The adapter is rebuilt on each start, so coming back from another screen shows the
        // current subscriptionsList.
        drawList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finish if user taps the back button
        if (item.itemId == android.R.id.home)
            // The home tap still falls through to super, so the base class also sees it.
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun setupMeta() {
        // Three-step fallback: a non-empty "adTag" extra wins, even if it is only spaces.
        // Otherwise the ad_tag of the menu item with endpoint "alerts-custom" is used if it is not
        // blank. Otherwise the fixed "utility/alerts" is used.
        val adTag = intent.getStringExtra("adTag").orEmpty().takeIf{it.isNotEmpty()} ?:
        (MenuItemFinder.getMenuItemWithMatchingEndpoint(super.app.appConfig?.menu, "alerts-custom")?.ad_tag
            ?.takeIf { it.isNotBlank() } ?: "utility/alerts")    // default adTag if it's missing
        meta = Meta(
            ad_cat = adTag,
            ad_dfp_tagV2 = adTag,
            analytics_screenname = adTag
        )
        dataType = "channel"
    }

    private fun drawList() {
        // Items whose type is neither "weather" nor "standard" are dropped, and each group keeps
        // its original order. For example [standard A, weather B, other C] becomes [B, A].
        val items: List<PushSubscriptionItem> = with(userPushSubscriptionsManager.subscriptionsList){
            // show severe weather first then the rest.
            (filter { it.alertsStandardItem.type == "weather" } +
                    filter { it.alertsStandardItem.type == "standard" })
        }
        binding.alertsListview.adapter =
            PushAlertsListAdapter(items, userPushSubscriptionsManager, ::onPushSubscriptionItemClicked)
    }

    private fun onPushSubscriptionItemClicked(item: PushSubscriptionItem){
        // Only weather items navigate; taps on standard items do nothing here.
        if("weather" == item.alertsStandardItem.type)
            navigator.startSevereWeatherAlertsActivity(this)
    }
}
