/*
 * Binds one story feed unit into a RecyclerView row built from UnitStoryBinding. setupView is the
 * single entry point. It first undoes listeners, visibility and accessibility actions left over
 * from an earlier bind, then fills the share control, title, tap targets, header media, timestamp,
 * branding, author, padding and the root content description. The header shows a map when the
 * media carries one; otherwise the content type picks video, gallery or plain image. The ids of
 * the video and author accessibility actions are kept in fields so the next resetView can remove
 * them, and onViewRecycled tears down the map view.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.unit.StoryUnit
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitStoryBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_author_details.ui.AuthorDetailActivity

import torneren.android.feature_common.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class StoryViewHolder(
    private val binding: UnitStoryBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {
    /**
     * Id returned by addAccessibilityAction in setupVideoUI; it stays null until a video story is
     * bound and is removed from the root in resetView.
     */
    private var launchVideoAccessibilityActionId: Int? = null
    private var showAuthorAccessibilityActionId: Int? = null

    /**
     * Resolved lazily through Koin on first use, so the holder needs a running Koin context before
     * any click fires.
     */
    private val navigator: INavigator by inject()

    private val context: Context get() = itemView.context

    /**
     * Order matters: resetView runs first so later steps start from a cleared row, and renderMedia
     * runs after setOpenArticleClickListeners so a video header can replace the article listener
     * on the image container.
     */
    fun setupView(storyUnit: StoryUnit, activity: HTVActivity, feedType: String, feedDistance: Int) {
        // A StoryUnit without media throws a NullPointerException here before anything is bound.
        val media = storyUnit.media!!
        resetView()
        setupShare(media)
        setupTitle(media)
        setOpenArticleClickListeners(activity, media, feedType, feedDistance)
        renderMedia(activity, media, feedType, feedDistance)
        setupTimestamp(media)
        displayBranding(media.branding, binding.storyBrandingTv, binding.storyBrandingImg)
        setupAuthor(activity, media.author)
        setViewPadding(storyUnit.suppressSpace)
        setupRootContentDescription(media)
    }

    /**
     * Joins the title with the author line and the branding line, each on its own line and only
     * when non-blank; with an author but blank or missing branding text the result is the title, a
     * newline and the formatted by_author string.
     */
    private fun setupRootContentDescription(media: MediaStub) {
        val title = media.title
        val authorDesc = if (media.author != null)
            String.format((context.getString(R.string.by_author)), media.author?.name)
        else ""
        val brandingDesc = media.branding?.text?.let {
            if (it.isNotBlank()) context.getString(R.string.story_branding_desc, it) else ""
        } ?: ""
        binding.root.contentDescription = buildString {
            append(title)
            if (authorDesc.isNotBlank()) {
                append('\n')
                append(authorDesc)
            }
            if (brandingDesc.isNotBlank()) {
                append('\n')
                append(brandingDesc)
            }
        }
    }

    /**
     * Clears click listeners on five views and hides five optional views; storyTime and the author
     * layout root are not hidden here because setupTimestamp and setupAuthor set their visibility
     * on every bind.
     */
    private fun resetView() {
        listOf(
            itemView,
            binding.storyHeaderImageContainer,
            binding.storyHeaderOverlayIcon,
            binding.authorLayout.storyAuthorNameTv,
            binding.authorLayout.storyAuthorImg
        ).forEach {
            it.setOnClickListener(null)
        }
        listOf(
            binding.storyHeaderOverlayIcon,
            binding.storyBrandingTv,
            binding.storyBrandingImg,
            binding.storyMapView,
            binding.imageCopyrightTv
        )
            .forEach {
                it.visibility = View.GONE
            }
        binding.storyHeaderImage.contentDescription = ""

        // Removing the old actions prevents duplicate entries piling up on the root as the holder
        // is rebound.
        launchVideoAccessibilityActionId?.let {
            ViewCompat.removeAccessibilityAction(binding.root, it)
        }
        showAuthorAccessibilityActionId?.let {
            ViewCompat.removeAccessibilityAction(binding.root, it)
        }
    }

    /**
     * getDimension returns pixels as a float and toInt truncates; the top is always 0, and the
     * bottom is 0 only when suppressSpace is true.
     */
    private fun setViewPadding(suppressSpace: Boolean) {
        val padding = context.resources.getDimension(R.dimen.feed_unit_margin).toInt()
        val paddingBottom = context.resources
            .getDimension(R.dimen.feed_unit_margin_bottom).toInt()
        itemView.setPadding(
            padding, 0, padding,
            if (suppressSpace) 0 else paddingBottom
        )
    }

    private fun setupTitle(media: MediaStub) {
        binding.storyTitleTv.setText(
            media.title,
            TextView.BufferType.SPANNABLE
        )
    }

    /**
     * A missing pub_date becomes 0 and is hidden; a date older than PUB_DATE_MAX_MS is also forced
     * to 0, so one published 2.5 hours ago is hidden while one from 1 hour ago is shown.
     */
    private fun setupTimestamp(media: MediaStub) {
        var timestamp = media.pub_date?.time ?: 0L
        if (System.currentTimeMillis() - PUB_DATE_MAX_MS > timestamp) {
            timestamp = 0 // don't show more than 2 hours ago time...
        }

        if (timestamp > 0) {
            binding.storyTime.apply {
                visibility = View.VISIBLE
                text = HtvDateUtils.toRelativeTimeText(timestamp).toString()
                contentDescription = getTimestampForAccessibility(resources, timestamp)
            }
        } else {
            binding.storyTime.visibility = View.GONE
        }
    }

    private fun getTimestampForAccessibility(resources: Resources, timestamp: Long): String {
        return resources.getString(
            R.string.published_time_ago_desc,
            HtvDateUtils.toAccessibilityRelativeTimeText(timestamp)
        )
    }

    /**
     * The same listener goes on the name, image and layout root; it is null inside
     * AuthorDetailActivity, so taps there clear the listeners instead of opening another author
     * page.
     */
    private fun setupAuthor(activity: HTVActivity, author: AuthorStub?) {
        if (author == null) {
            binding.authorLayout.root.visibility = View.GONE
        } else {
            val clickListener = if (activity is AuthorDetailActivity) null else View.OnClickListener {
                navigator.startAuthorDetailActivity(activity, author)
            }
            with(binding.authorLayout.storyAuthorNameTv) {
                text = String.format((context.getString(R.string.by_author)), author.name)
                setOnClickListener(clickListener)
            }
            with(binding.authorLayout.root) {
                contentDescription = String.format(context.getString(R.string.content_by_author), author.name)
                setOnClickListener(clickListener)
                visibility = View.VISIBLE
            }
            binding.authorLayout.storyAuthorImg.apply {
                ImageUtils.setImage(this, author.img)
                setOnClickListener(clickListener)
            }
            // The accessibility action forwards to the layout root's click, so it follows whatever
            // listener was set above.
            showAuthorAccessibilityActionId = ViewCompat.addAccessibilityAction(
                binding.root,
                context.getString(R.string.action_show_author)
            ) { _, _ ->
                binding.authorLayout.root.callOnClick()
                true
            }
        }
    }

    /**
     * The share accessibility action forwards to the share container's own click handling.
     */
    private fun setupShare(media: MediaStub) {
        binding.shareButtonContainer.setup(
            mediaStub = media,
            headline = media.title,
            type = media.type,
            meta = null
        )
        ViewCompat.addAccessibilityAction(
            binding.root,
            context.getString((R.string.action_share))
        ) { _, _ ->
            binding.shareButtonContainer.callOnClick()
            true
        }
    }

    private fun setupImage(imageStub: ImageStub?) {
        ImageUtils.setImage(binding.storyHeaderImage, imageStub, true)
        setupCopyright(imageStub?.copyright)
    }

    private fun setupCopyright(copyright: String?) {
        with(binding.imageCopyrightTv) {
            setVisible(!copyright.isNullOrBlank())
            text = copyright.orEmpty()
            val copyrightDesc = String.format(
                context.getString(R.string.image_copyright_desc),
                copyright.orEmpty()
            )
            contentDescription = copyrightDesc
        }
    }

    /**
     * One FeedClickListener instance is shared by five views, so any of them logs the same event
     * and opens the article.
     */
    private fun setOpenArticleClickListeners(
        activity: HTVActivity,
        media: MediaStub,
        feedType: String,
        feedDistance: Int
    ) {
        FeedClickListener(getFirebaseEvent(feedType), feedDistance, activity.meta) {
            navigator.startBrowseDetailActivity(activity, media)
        }.let {
            binding.apply {
                storyRoot.setOnClickListener(it)
                storyBrandingImg.setOnClickListener(it)
                storyTime.setOnClickListener(it)
                storyTitleTv.setOnClickListener(it)
                storyHeaderImageContainer.setOnClickListener(it)
            }
        }
    }

    /**
     * let returns setupMapUI's Unit, which is non-null, so the when branch runs only when
     * media.map is null.
     */
    private fun renderMedia(activity: HTVActivity, media: MediaStub, feedType: String, feedDistance: Int) {
        media.map?.let {
            setupMapUI(it)
        } ?: when (media.type) {
            ContentType.video, ContentType.livevideo ->
                setupVideoUI(activity = activity, media = media, feedType = feedType, feedDistance = feedDistance)
            ContentType.gallery -> setupGalleryUI(activity, media)
            else -> setupNormalImageUI(media)
        }
    }

    /**
     * Only "main" and "weather" map to an analytics event; any other feed type passes null to
     * FeedClickListener.
     */
    private fun getFirebaseEvent(feedType: String) = when (feedType) {
        "main" -> FirebaseEvent.UserClickedHomeStoryCell()
        "weather" -> FirebaseEvent.UserClickedWeatherStoryCell()
        else -> null
    }

    /**
     * The header image is hidden and emptied; initialize is called before configure, with pan and
     * zoom turned off.
     */
    private fun setupMapUI(geoMap: GeoMap) {
        binding.storyHeaderImage.visibility = View.GONE
        setupImage(null)
        binding.storyMapView.apply {
            visibility = View.VISIBLE
            allowPanAndZoom = false
            initialize()
            configure(geoMap)
        }
    }

    /**
     * The video listener keeps the same analytics event but opens full-screen playback by coid,
     * and it replaces the article listener on the image container.
     */
    private fun setupVideoUI(activity: HTVActivity, media: MediaStub, feedType: String, feedDistance: Int) {
        binding.storyHeaderImage.visibility = View.VISIBLE
        setupImage(media.img)

        val video = FeedClickListener(getFirebaseEvent(feedType), feedDistance, activity.meta) {
            Navigator.startFullScreenVideo(activity, media.coid)
        }

        binding.storyHeaderOverlayIcon.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.vector_play)
            contentDescription = context.getString(R.string.article_video_play_bt_desc)
            setOnClickListener(video)
        }

        binding.storyHeaderImageContainer.setOnClickListener(video)

        // The action id is stored so resetView can remove it on the next bind; the action forwards
        // to the overlay icon's click.
        launchVideoAccessibilityActionId = ViewCompat.addAccessibilityAction(
            binding.root,
            context.getString(R.string.action_launch_fullscreen_video)
        ) { _, _ ->
            binding.storyHeaderOverlayIcon.callOnClick()
            true
        }
    }

    /**
     * Only the overlay icon gets a direct navigation listener without analytics; the image
     * container keeps the article listener set earlier.
     */
    private fun setupGalleryUI(activity: HTVActivity, media: MediaStub) {
        binding.storyHeaderImage.visibility = View.VISIBLE
        setupImage(media.img)

        binding.storyHeaderOverlayIcon.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.vector_slideshow)
            contentDescription = context.getString(R.string.article_gallery_open_bt_desc)

            setOnClickListener { navigator.startBrowseDetailActivity(activity, media) }
        }
    }

    private fun setupNormalImageUI(media: MediaStub) {
        binding.storyHeaderImage.visibility = View.VISIBLE
        setupImage(media.img)
    }

    /**
     * Clears the map view and then destroys it; setupMapUI calls initialize again when a recycled
     * holder next shows a map.
     */
    fun onViewRecycled() {
        with(binding.storyMapView) {
            clear()
            destroy()
        }
    }

    companion object {
        /**
         * Two hours in milliseconds, the cutoff used by setupTimestamp.
         */
        private const val PUB_DATE_MAX_MS = 7200000L

        @JvmStatic
        fun create(parent: ViewGroup): StoryViewHolder {
            // Inflated with attachToParent false, leaving the RecyclerView to attach the row
            // itself.
            val binding = UnitStoryBinding
                .inflate(LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            return StoryViewHolder(binding)
        }
    }
}
