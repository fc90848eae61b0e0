/*
 * setupView reads the connatix config from the bound content and picks a player id. It then either
 * hides the row or keeps exactly one ConnatixPlayer in the container for that customer, player and
 * article url. removePlayer is the only way a player leaves: it detaches and destroys the player
 * and forgets the key. It runs when other content is bound, when the config turns the row off, and
 * when the activity is destroyed.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.data.ECOMMERCE_COLLECTION
import com.quadator.connatixplayersdk.external.AppSettings
import com.quadator.connatixplayersdk.external.ConnatixPlayer
import com.quadator.connatixplayersdk.external.ElementsConfig
import com.torneren.android.feature_article_details.databinding.ArticleDetailConnatixBinding
import com.torneren.android.feature_article_details.domain.model.ArticleConnatixPlayer
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

/**
 * Shows the Connatix (Elements) player an article names, with the ids of the config's connatix
 * block: ecommerce_id for commerce articles, news_id for the rest. Without an enabled block or
 * its ids the row stays empty.
 */
class ConnatixViewHolder(
    private val binding: ArticleDetailConnatixBinding,
    private val activity: ArticleDetailActivity
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to the parent, since RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup, activity: ArticleDetailActivity): ConnatixViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ArticleDetailConnatixBinding.inflate(inflater, parent, false)
            return ConnatixViewHolder(binding, activity)
        }

        // IAB content category of a news app
        private const val APP_CATEGORY_NEWS = "IAB12"
    }

    /**
     * Readable from outside but set only here; null while the row is hidden and after the activity
     * is destroyed.
     */
    var player: ConnatixPlayer? = null
        private set

    /**
     * What the current player was built for, so rebinding the same article keeps it playing.
     */
    private var shownKey: String? = null

    /**
     * Registered once per holder, so a player left in a recycled row is still destroyed with the
     * screen.
     */
    init {
        // The player's web view and ads live as long as the article screen.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) removePlayer()
        })
    }

    fun setupView(content: ArticleConnatixPlayer) {
        val connatix = content.appConfig?.connatix
        val customerId = connatix?.customer_id
        // An adCategory containing ECOMMERCE_COLLECTION picks ecommerce_id; anything else picks
        // news_id.
        val playerId = if (content.adCategory.contains(ECOMMERCE_COLLECTION)) {
            connatix?.ecommerce_id
        } else {
            connatix?.news_id
        }
        // enabled must be exactly true; null, false, or a blank customer or player id hides the
        // row and drops any player.
        if (connatix?.enabled != true || customerId.isNullOrBlank() || playerId.isNullOrBlank()) {
            removePlayer()
            binding.connatixContainer.visibility = View.GONE
            return
        }
        binding.connatixContainer.visibility = View.VISIBLE

        // Customer "c1", player "p2" and the article url give "c1/p2/" followed by the url; a
        // change in any of the three builds a new player.
        val key = "$customerId/$playerId/${content.url}"
        // The same key with a live player returns early, so rebinding the same article does not
        // restart playback.
        if (key == shownKey && player != null) return
        // The old player is destroyed before a new one is made, so the container holds at most
        // one.
        removePlayer()

        // domainURL is the url's host, or the package name when there is none; storeURL comes from
        // the prebid config or a Play Store link built from the package name; a blank url gives a
        // null appPageURL.
        val appSettings = AppSettings(
            domainURL = Uri.parse(content.url).host ?: activity.packageName,
            storeURL = content.appConfig?.prebid?.core_android_appstoreurl
                ?: "https://play.google.com/store/apps/details?id=${activity.packageName}",
            appCategories = listOf(APP_CATEGORY_NEWS),
            hasPrivacyPolicy = true,
            isPaid = false,
            appPageURL = content.url.ifBlank { null }
        )
        val connatixPlayer = ConnatixPlayer(activity)
        // 16:9 over the article's width
        val width = activity.resources.displayMetrics.widthPixels
        // Integer math: a screen 1080 px wide gives 1080 * 9 / 16 = 607 px of height.
        connatixPlayer.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            width * 9 / 16
        )
        binding.connatixContainer.addView(connatixPlayer)
        connatixPlayer.setupElementsPlayer(ElementsConfig(playerId, customerId, appSettings))
        // player and shownKey are set together, after setup, and removePlayer clears them
        // together.
        player = connatixPlayer
        shownKey = key
    }

    private fun removePlayer() {
        player?.let {
            // Detached from the container before it is destroyed.
            binding.connatixContainer.removeView(it)
            it.destroy()
        }
        player = null
        shownKey = null
    }
}
