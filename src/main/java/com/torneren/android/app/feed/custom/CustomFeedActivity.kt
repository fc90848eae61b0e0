/*
 * Supplies the base feed activity with everything it reads for one feed: the endpoint from the
 * intent, the title from the config menu, the views and an initial meta. The view getters read the
 * binding, which setContentView fills in. So the base must call setContentView before using them.
 */
package com.torneren.android.app.feed.custom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.databinding.ActivityCustomFeedBinding
import com.torneren.android.app.feed.BaseFeedActivity
import com.torneren.android.app.utils.MenuItemFinder

/**
 * A feed opened from a menu item of type feed (Navigator.startFeedActivity): the intent's
 * "feedType" extra is the feed's endpoint and its "adTag" extra the ad tag of the screen.
 */
class CustomFeedActivity : BaseFeedActivity() {

    private lateinit var binding: ActivityCustomFeedBinding

    /**
     * Read from the intent on every access. It is null when the extra is missing, and the title
     * lookup then has no endpoint to match.
     */
    override val feedType: String?
        get() = intent.getStringExtra("feedType")

    /**
     * The text of the menu item this feed was opened from.
     */
    override val screenTitle: String?
        get() = MenuItemFinder.getMenuItemWithMatchingEndpoint(app.appConfig?.menu, feedType)?.text

    override val appbarId = R.id.appbar
    override val actionbarTrayId = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int = R.id.ad_frag_container
    /**
     * These are getters rather than stored values because binding is only set in setContentView.
     */
    override val recyclerView: RecyclerView
        get() = binding.customFeedRecycler
    override val loadingSpinnerView: View
        get() = binding.loadingContainer.loadingView
    override val errorView: View
        get() = binding.loadingContainer.errorContainer
    override val errorTimeoutView: View
        get() = binding.loadingContainer.errorTimeoutContainer

    override fun setContentView() {
        binding = ActivityCustomFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The ad tag the menu item gave fills the ad category, the ad unit tag and the analytics
     * screen name until the feed brings its own meta; without one the feed's meta is used.
     */
    override fun provideInitialMeta(): Meta? = getAdTagFromIntent()?.let { adTag ->
        Meta().apply {
            // Only these three fields are set; the rest of the Meta keeps its defaults. With no ad
            // tag the whole function returns null.
            ad_cat = adTag
            ad_dfp_tagV2 = adTag
            analytics_screenname = adTag
        }
    }
}
