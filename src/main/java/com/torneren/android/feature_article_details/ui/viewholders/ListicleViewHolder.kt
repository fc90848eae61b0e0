/*
 * Renders one numbered listicle item: an optional header image, the item number, a shop button,
 * the title, a source caption, the description and an optional video overlay. setupView stores the
 * item in currentItem first, and every helper reads from that field, so the helpers only work
 * after that assignment. Rows are recycled, so the image, number, shop, source and video helpers
 * set both the shown and the hidden state. They also replace or clear their listeners, which keeps
 * a previous item's state from carrying over. Browser and full-screen video launches go through a
 * navigator injected by Koin.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.customview.setupHeaderVideoOverlayUI
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.display.getDisplayDimensions
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleDetailListicleBinding
import com.torneren.android.feature_article_details.domain.model.ArticleListicleItem
import torneren.android.feature_common.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ListicleViewHolder(
    private val activity: HTVActivity,
    private val binding: ArticleDetailListicleBinding
) : RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity): ListicleViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            val binding = ArticleDetailListicleBinding.inflate(inflater, parent, false)
            return ListicleViewHolder(activity, binding)
        }

        //If the crop has no usable aspect ratio, default to 16:9 ratio
        private const val DEFAULT_ASPECT_RATIO = 16f / 9f
    }

    /**
     * Reading this before the first setupView throws. The shop button's click lambda reads it at
     * click time, so a click always uses the most recently bound item.
     */
    private lateinit var currentItem: ArticleListicleItem

    private val navigator: INavigator by inject()

    /**
     * This is recomputed from the activity's display on every read, so each bind uses the current
     * width.
     */
    private val screenWidthPx: Int
        get() = activity.getDisplayDimensions().width

    fun setupView(item: ArticleListicleItem) {
        currentItem = item
        with(binding) {
            setImage(this)
            setNumber(this)
            setShopButton(this)
            setTitle(this)
            setSource(this)
            setDescription(this)
            setVideoOverlay(this)
        }
    }

    private fun setImage(binding: ArticleDetailListicleBinding) {
        val bestCrop: ImageStub? = getBestCrop(currentItem.crops, screenWidthPx)

        // With no crop, the container is hidden and the touch listener is removed. Otherwise a
        // recycled row would keep the previous item's shop link.
        if (bestCrop == null) {
            with(binding) {
                with(topImageContainer){
                    visibility = View.GONE}
                with(listicleTopHeader){
                    with(topImage){
                        setOnTouchListener(null)}}}
        } else {
            with(binding) {
                with(topImageContainer){
                    visibility = View.VISIBLE}
                with(listicleTopHeader){
                    with(topImage){
                        // A null, zero or negative ratio falls back to 16:9. For example, a crop
                        // with aspectRatio 0 is laid out at about 1.78.
                        setAspectRatio(bestCrop.aspectRatio?.takeIf{ ratio -> ratio > 0.0f} ?: DEFAULT_ASPECT_RATIO)
                        ImageUtils.setImage(topImage, bestCrop, true)}}

                // Tapping the image opens the shop link when the item has one
                val shopNowTitle = currentItem.shopNowTitle
                val shopNowLink = currentItem.shopNowLink
                // The shop link is attached only when both the link and the title are non-empty,
                // the same rule setShopButton uses. The browser opens on ACTION_UP, so it opens
                // once per gesture. Returning false leaves the event unconsumed, so the view's own
                // touch handling, including the click listener set in setVideoOverlay, still runs.
                listicleTopHeader.topImage.setOnTouchListener(
                    if (shopNowLink.isNotEmpty() && shopNowTitle.isNotEmpty()) {
                        View.OnTouchListener { view, event ->
                            if (event?.action == MotionEvent.ACTION_UP) {
                                navigator.launchBrowser(view.context, shopNowLink)
                            }
                            false
                        }
                    } else null)}}}

    private fun setNumber(binding: ArticleDetailListicleBinding) {
        with(binding) {
            with(itemNumberTv){
                // The text is assigned even when it is null or blank; in that case the view is
                // simply hidden.
                text = currentItem.listicleItemNumber
                setVisible(!currentItem.listicleItemNumber.isNullOrBlank())}}}

    private fun setTitle(binding: ArticleDetailListicleBinding) {
        val title = currentItem.title
        with(binding) {
            with(articleTitleTv){
                setStringWithHrefs(
                    activity = activity, inStr = title, textView = this)}}}

    private fun setSource(binding: ArticleDetailListicleBinding) {
        val articleSource = currentItem.source
        with(binding) {
            with(textCopyrightTv){
                // The source is passed as the format argument of the string resource. The caption
                // is hidden when the source is blank, even though its text is still set.
                text = root.context.getString(R.string.listicle_img_source, articleSource)
                setVisible(articleSource.isNotBlank())}}}

    private fun setShopButton(binding: ArticleDetailListicleBinding) {
        with(binding) {
            with(shopButton){
                text = currentItem.shopNowTitle
                // This visibility rule matches the image touch rule, so the button and the image
                // tap appear together.
                setVisible(currentItem.shopNowLink.isNotEmpty() && currentItem.shopNowTitle.isNotEmpty())

                // The listener is set on every bind regardless of visibility. It reads currentItem
                // when clicked rather than capturing the link now.
                setOnClickListener {
                    with(it) {
                        navigator.launchBrowser(context, currentItem.shopNowLink) } } } } }

    private fun setDescription(binding: ArticleDetailListicleBinding) {
        val description = currentItem.description

        with(binding) {
            with(itemTextTv){
                setStringWithHrefs(
                    activity = activity, inStr = description, textView = this)}}}

    private fun setVideoOverlay(binding: ArticleDetailListicleBinding){
        val headerVideoContent: DetailContent? = currentItem.videoContent
        // With video content, the header image and the overlay container share one listener that
        // opens the video full screen.
        if (headerVideoContent != null) {
            setupHeaderVideoOverlayUI(activity,
                detailContent = headerVideoContent,
                topImage = binding.listicleTopHeader.topImage,
                headerOverlayTitle = binding.listicleTopHeader.headerOverlayTitleTv,
                headerOverlaySubtitle = null,
                headerOverlayIcon = binding.listicleTopHeader.headerOverlayIconImg
            )

            binding.listicleTopHeader.headerOverlayContainer.visibility = View.VISIBLE

            val videoContentOverlayOnClickListener = View.OnClickListener {
                navigator.startFullScreenVideo(
                    context = activity,
                    video = headerVideoContent)
            }

            binding.listicleTopHeader.topImage.setOnClickListener(videoContentOverlayOnClickListener)
            binding.listicleTopHeader.headerOverlayContainer.setOnClickListener(videoContentOverlayOnClickListener)
        } else {
            binding.listicleTopHeader.headerOverlayContainer.visibility = View.GONE
            binding.listicleTopHeader.topImage.setOnClickListener(null)
            binding.listicleTopHeader.headerOverlayContainer.setOnClickListener(null) } }}
