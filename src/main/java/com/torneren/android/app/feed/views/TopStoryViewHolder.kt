/*
 * Binds one top-story feed unit into a RecyclerView row: headline, relative timestamp, author,
 * share bar, branding, and one media area that is a map, a video image, a gallery image or a plain
 * image. setupView does the binding: it first resets the media icon and map view, because holders
 * are reused, then runs the setup helpers in a fixed order. The order matters because
 * setBrowseDetailClickListeners points the selector at the detail screen, and setMedia runs after
 * it so the video case can replace that listener with a full-screen video one. Click listeners are
 * built per feed type, and only the "main" feed attaches a Firebase event. onViewRecycled releases
 * the map view.
 */
package com.torneren.android.app.feed.views

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnefen.magnumapi.network.model.GeoMap
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.elnefen.magnumapi.network.model.unit.TopStoryUnit
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitTopStoryBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.displayBranding
import com.torneren.android.app.utils.Navigator

import torneren.android.feature_common.R

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implements KoinComponent only so that navigator can be supplied through Koin's inject delegate.
 */
class TopStoryViewHolder(private val binding: UnitTopStoryBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        /**
         * 2*3600*1000 = 7,200,000 ms, the age after which a story's relative timestamp is hidden.
         */
        private const val PUB_DATE_MAX_MS = 2*3600*1000L //2 hours

        fun create(parent: ViewGroup): TopStoryViewHolder {
            // attachToParent is false because RecyclerView attaches the row view itself.
            val binding = UnitTopStoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TopStoryViewHolder(binding)
        }
    }

    /**
     * Resolved lazily through Koin on first use and used for detail, branding and author
     * navigation.
     */
    private val navigator: INavigator by inject()

    /**
     * One event instance per holder, shared by every main-feed listener this holder builds.
     */
    private val userClickFirebaseEvent: FirebaseEvent = FirebaseEvent.UserClickedHomeTopStoryCell()

    private val context: Context
        get() = itemView.context

    fun setupView(unit: TopStoryUnit, activity: HTVActivity, feedType: String, feedDistance: Int) {
        // The unit must carry a story; a null story throws a NullPointerException here.
        val mediaStub = unit.story!!

        // reset before setting up for re-used view
        binding.topStoryMediaIconIV.visibility = View.GONE
        binding.topStoryMediaIconIV.setOnClickListener(null)

        // Only setupMapUI makes the map visible again, so a reused row that held a map does not
        // keep showing it.
        binding.topStoryMapView.visibility = View.GONE

        setViewPadding()

        displayBranding(
            mediaStub.branding,
            binding.topStoryBrandingTV,
            binding.topStoryBrandingIV,
            true
        )

        setupBrandingAccessibility(mediaStub, activity)
        setupTimestamp(mediaStub, activity, feedType, feedDistance)
        setupAuthor(mediaStub.author)
        setupShare(mediaStub)
        // Must run before setMedia, because setupVideoUI overwrites the selector listener set here
        // for video and livevideo stories.
        setBrowseDetailClickListeners(activity, mediaStub, feedType, feedDistance)
        setMedia(activity, mediaStub, feedType, feedDistance)
    }

    /**
     * The description falls back to an empty branding text when branding is null. A branding tap
     * goes straight to the navigator, not through a FeedClickListener, so no click event is
     * passed.
     */
    private fun setupBrandingAccessibility(media: MediaStub, activity: HTVActivity) {
        val branding = media.branding
        binding.topStoryBrandingIV.contentDescription =
                context.getString(R.string.story_branding_desc, branding?.text ?: "")
        binding.topStoryBrandingIV.setOnClickListener {
            navigator.startBrowseDetailActivity(activity, media)
        }
    }

    private fun setMedia(activity: HTVActivity, mediaStub: MediaStub, feedType: String, feedDistance: Int) {
        // The has_video flag alone also counts, so a story of another type that carries video
        // takes the video path.
        val hasVideo = (mediaStub.type == ContentType.video || mediaStub.type == ContentType.livevideo ||
                mediaStub.has_video)

        // A map takes priority over video, gallery and image, in that order.
        if (mediaStub.map != null) {
            setupMapUI(mediaStub.map!!)
        }
        //has video
        else if (hasVideo) {
            //Image  and video play button
            setupVideoUI(activity, mediaStub, feedType, feedDistance)
        }
        //gallery
        else if (ContentType.gallery == mediaStub.type) {
            //Image and slide show button
            setupGalleryUI(activity, mediaStub, feedType, feedDistance)
        }
        //Image only
        else {
            setupNormalImageUI(mediaStub)
        }
    }

    private fun setViewPadding() {
        // getDimension returns pixels as a float, and toInt drops the fraction. The top padding is
        // always 0.
        val packed = context.resources.getDimension(R.dimen.feed_unit_margin).toInt()
        val bottomPadding = context.resources.getDimension(R.dimen.feed_unit_margin_bottom).toInt()
        itemView.setPadding(packed, 0, packed, bottomPadding)
    }

    private fun getBrowseDetailClickListener(
            feedType: String,
            feedDistance: Int,
            activity: HTVActivity,
            mediaStub: MediaStub
    ): FeedClickListener {
        // Only the "main" feed passes userClickFirebaseEvent; every other feed type passes null.
        // feedDistance and activity.meta are passed in both cases.
        return if (feedType == "main") {
            FeedClickListener(userClickFirebaseEvent, feedDistance, activity.meta) {
                navigator.startBrowseDetailActivity(activity, mediaStub)
            }
        } else {
            FeedClickListener(null, feedDistance, activity.meta) {
                navigator.startBrowseDetailActivity(activity, mediaStub)
            }
        }
    }

    private fun getFullScreenVideoClickListener(
            feedType: String,
            feedDistance: Int,
            activity: HTVActivity,
            mediaStub: MediaStub
    ): FeedClickListener {
        // The same main-versus-other split as the detail listener, but the action opens
        // full-screen video by the story's coid.
        return if (feedType == "main") {
            FeedClickListener(userClickFirebaseEvent, feedDistance, activity.meta) {
                Navigator.startFullScreenVideo(activity, mediaStub.coid)
            }
        } else {
            FeedClickListener(null, feedDistance, activity.meta) {
                Navigator.startFullScreenVideo(activity, mediaStub.coid)
            }
        }
    }

    private fun setupTimestamp(mediaStub: MediaStub, activity: HTVActivity, feedType: String, feedDistance: Int) {
        val browseDetailClickListener = getBrowseDetailClickListener(feedType, feedDistance, activity, mediaStub)

        // pub_date must be non-null. Example: at 10:00 a story from 07:30 is older than the 08:00
        // cutoff, so the timestamp is hidden; a story from 08:30 keeps it.
        var published_time = mediaStub.pub_date!!.time

        //not display time ago if more than 2 hours ago
        if (System.currentTimeMillis() - PUB_DATE_MAX_MS > published_time) {
            // Zero serves as the "hide the timestamp" marker checked below.
            published_time = 0L
        }

        //set Headline
        binding.topStoryTitleTV.setText(mediaStub.title, TextView.BufferType.SPANNABLE)

        //set published time
        if (published_time > 0) {
            binding.topStoryTimeTV.also {
                it.visibility = View.VISIBLE
                it.text = HtvDateUtils.toRelativeTimeText(published_time).toString()
                it.contentDescription = getTimestampForAccessibility(it.resources, published_time)
                // A tap on the timestamp opens the detail screen, the same as a tap on the
                // headline.
                it.setOnClickListener(browseDetailClickListener)
            }
        } else {
            binding.topStoryTimeTV.visibility = View.GONE
        }
    }

    @Suppress("DEPRECATION")
    private fun getTimestampForAccessibility(resources: Resources, timestamp: Long): String {
        // The accessibility relative-time text becomes the format argument of the published-time
        // description.
        return resources.getString(
                R.string.published_time_ago_desc,
                HtvDateUtils.toAccessibilityRelativeTimeText(timestamp))
    }

    private fun setupAuthor(author: AuthorStub?) {
        // With no author, both views are hidden and their earlier click listeners are left in
        // place but unreachable.
        if (null == author) {
            binding.topStoryAuthorPicIV.visibility = View.GONE
            binding.topStoryAuthorNameTV.visibility = View.GONE
            return
        }

        binding.topStoryAuthorPicIV.visibility = View.VISIBLE
        binding.topStoryAuthorNameTV.visibility = View.VISIBLE

        binding.topStoryAuthorNameTV.also {
            // The author name is inserted into the localized by_author format string. The
            // description uses a separate content_by_author string.
            it.text = String.format(it.context.getString(R.string.by_author), author.name)
            it.contentDescription = String.format(it.context.getString(R.string.content_by_author), author.name)
            it.setOnClickListener {
                navigator.startAuthorDetailActivity(it.context, author)
            }
        }

        binding.topStoryAuthorPicIV.also {
            ImageUtils.setImage(it, author.img)
            it.setOnClickListener {
                navigator.startAuthorDetailActivity(context, author)
            }
        }
    }

    /**
     * The share container gets the story, its title and its type, with null as the fourth
     * argument.
     */
    private fun setupShare (mediaStub: MediaStub)  {
        binding.topStoryShareContainer.setup(
                mediaStub,
                mediaStub.title,
                mediaStub.type,
                null
        )
    }

    private fun setBrowseDetailClickListeners(activity: HTVActivity, mediaStub: MediaStub,
                                              feedType: String, feedDistance: Int) {
        val browseDetailClickListener = getBrowseDetailClickListener(feedType, feedDistance, activity, mediaStub)
        binding.topStoryTitleTV.setOnClickListener(browseDetailClickListener)
        // The selector covers the media area, so for non-video stories tapping the image also
        // opens the detail screen.
        binding.topStorySelector.setOnClickListener(browseDetailClickListener)
    }

    private fun setupVideoUI(activity: HTVActivity, mediaStub: MediaStub, feedType: String, feedDistance: Int) {
        binding.topStoryIV.visibility = View.VISIBLE
        setupImageAndCopyright(mediaStub.img)
        //has video
        if (mediaStub.type == ContentType.video || mediaStub.type == ContentType.livevideo) {
            val videoClickListener = getFullScreenVideoClickListener(feedType, feedDistance, activity, mediaStub)
            binding.topStoryMediaIconIV.visibility = View.VISIBLE
            binding.topStoryMediaIconIV.setImageResource(R.drawable.vector_play)
            binding.topStoryMediaIconIV.contentDescription = activity.getString(R.string.article_video_play_bt_desc)
            binding.topStoryMediaIconIV.setOnClickListener(videoClickListener)
            // This replaces the detail listener set earlier, so for video stories tapping the
            // media area starts full-screen playback.
            binding.topStorySelector.setOnClickListener(videoClickListener)
        }
    }

    private fun setupGalleryUI(activity: HTVActivity, mediaStub: MediaStub, feedType: String, feedDistance: Int) {
        binding.topStoryIV.visibility = View.VISIBLE
        setupImageAndCopyright(mediaStub.img)
        binding.topStoryMediaIconIV.also {
            it.visibility = View.VISIBLE
            it.setImageResource(R.drawable.vector_slideshow)
            it.contentDescription = activity.getString(R.string.article_gallery_open_bt_desc)
            // The gallery icon opens the detail screen, and the selector keeps its detail
            // listener.
            it.setOnClickListener(getBrowseDetailClickListener(feedType, feedDistance, activity, mediaStub))
        }
    }

    private fun setupNormalImageUI(mediaStub: MediaStub) {
        binding.topStoryIV.visibility = View.VISIBLE
        setupImageAndCopyright(mediaStub.img)
    }

    private fun setupMapUI(geoMap: GeoMap) {
        setupImageAndCopyright(null)
        binding.topStoryMapView.also {
            it.visibility = View.VISIBLE
            // Pan and zoom are turned off before initialize and configure, so the feed map is
            // static.
            it.allowPanAndZoom = false
            it.initialize()
            it.configure(geoMap)
        }
    }

    private fun setupImageAndCopyright(img: ImageStub?) {
        ImageUtils.setImage(binding.topStoryIV, img, true)
        // Blank or missing alt text falls back to the default image description.
        binding.topStorySelector.contentDescription =
            if (img?.alt_text.isNullOrBlank()) context.getString(R.string.default_image_desc)
            else img?.alt_text

        // Without an image the bottom overlay uses black_alpha_70 rather than black_alpha_60.
        val colorId = if (img == null) R.color.black_alpha_70 else R.color.black_alpha_60
        binding.topStoryBottomBg.setBackgroundColor(
            ContextCompat.getColor(
                context,
                colorId
            )
        )

        val copyright = img?.copyright
        if (copyright.isNullOrEmpty()) {
            binding.topStoryImgCopyrightTv.visibility = View.GONE
        } else {
            val copyrightDesc = String.format(context.getString(R.string.image_copyright_desc), copyright)
            binding.topStoryImgCopyrightTv.text = copyright
            binding.topStoryImgCopyrightTv.contentDescription = copyrightDesc
            binding.topStoryImgCopyrightTv.visibility = View.VISIBLE
        }
    }

    /**
     * Clears and then destroys the map view; setupMapUI initializes it again when the holder next
     * shows a map.
     */
    fun onViewRecycled() {
        binding.topStoryMapView.clear()
        binding.topStoryMapView.destroy()
    }

}
