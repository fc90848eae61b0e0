/*
 * Binds an on-air promo feed unit to its inflated layout, in three steps: the promo image, the
 * click handling, then the network strip. One FeedClickListener is built per bind and put on the
 * image container, the bottom container and the title, so all three open the unit's media detail
 * screen. The network strip is shown only when the network name maps to a logo and both network
 * URLs are non-empty. Because RecyclerView reuses holders, each step sets visibility, text and
 * listeners again for the new unit.
 */
package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.unit.OnAirPromoUnit
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitOnAirPromoBinding
import com.torneren.android.app.support.FeedClickListener
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import torneren.android.feature_common.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

//Fallback aspect ratio, 16 : 9
private const val FALLBACK_ASPECT_RATIO = 16f / 9f

class OnAirPromoViewHolder(private val binding: UnitOnAirPromoBinding) :
    RecyclerView.ViewHolder(binding.root), KoinComponent {

    companion object {
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): OnAirPromoViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = UnitOnAirPromoBinding.inflate(inflater, parent, false)
            return OnAirPromoViewHolder(binding)
        }
    }

    /**
     * Koin resolves this lazily on first access, which happens only inside the click lambdas built
     * below.
     */
    private val navigator: INavigator by inject()

    /**
     * One event instance per holder, reused by every listener built across rebinds.
     */
    private val userClickFirebaseEvent = FirebaseEvent.UserClickedHomeOnAirPromoCell()


    /**
     * feedDistance is not read here; it is only handed on to FeedClickListener.
     */
    fun setupView(unit: OnAirPromoUnit, activity: HTVActivity, feedDistance: Int) {
        val media = unit.media

        setupImage(media?.img)

        setClickListeners(unit, activity, feedDistance)

        fillNetworkInfo(unit, activity)
    }


    private fun setupImage(imageStub: ImageStub?) {
        // A missing or non-positive ratio becomes null and falls back below: a stub reporting 0f
        // is laid out at 16/9, about 1.78.
        val aspectRatio = imageStub?.aspectRatio?.takeIf { it > 0f }
        // Visibility is set in both branches, so a recycled holder that hid the image for one unit
        // shows it again for the next.
        if (imageStub == null){
            binding.onAirPromoImageView.isVisible = false
        } else {
            binding.onAirPromoImageView.isVisible = true
            ImageUtils.setImage(binding.onAirPromoImageView, imageStub, true)
            binding.onAirPromoImageView.setAspectRatio(aspectRatio ?: FALLBACK_ASPECT_RATIO)
        }
    }

    private fun setClickListeners(unit: OnAirPromoUnit, activity: HTVActivity, feedDistance: Int) {


        //the same Listener is used for the image, the area below it and the title
        val listener = FeedClickListener(userClickFirebaseEvent, feedDistance, activity.meta) {
            // unit.media is read when the click happens; if it is null, the click does nothing.
            unit.media?.let { navigator.startBrowseDetailActivity(activity, it) }
        }

        //image
        binding.onAirPromoImageContainer.setOnClickListener(listener)
        //title area below the image
        binding.onAirPromoBottomContainer.setOnClickListener(listener)

        //title text
        binding.onAirPromoTitleTV.run {
            // The empty fallback clears a title left over from the unit this holder showed before.
            text = unit.media?.title ?: ""
            setOnClickListener(listener)
        }

    }

    private fun fillNetworkInfo(unit: OnAirPromoUnit, activity: HTVActivity) {
        // A null network becomes an empty string, which matches no network and yields 0, so the
        // strip is hidden.
        val networkImgResId = getNetworkImgResId(unit.network ?: "")
        // Both URLs are needed; if either is null or empty, the whole strip is hidden.
        val validUrls = !unit.network_news_url.isNullOrEmpty() && !unit.network_shows_url.isNullOrEmpty()

        if (networkImgResId <= 0 || !validUrls){
            binding.onAirPromoNetworkSeparator.visibility = View.GONE
            binding.onAirPromoNetworkContent.visibility = View.GONE
            // Listeners are removed as well as hidden, so a reused holder cannot open the URLs of
            // an earlier unit.
            binding.onAirPromoNetworkNewsBt.setOnClickListener(null)
            binding.onAirPromoNetworkShowsBt.setOnClickListener(null)
            return
        } else {
            binding.onAirPromoNetworkSeparator.visibility = View.VISIBLE
            binding.onAirPromoNetworkContent.visibility = View.VISIBLE
        }

        binding.onAirPromoNetworkNewsBt.setOnClickListener {
            navigator.launchBrowser(activity, unit.network_news_url)
        }
        binding.onAirPromoNetworkShowsBt.setOnClickListener {
            navigator.launchBrowser(activity, unit.network_shows_url)
        }
        binding.onAirPromoNetworkIV.run {
            setImageResource(networkImgResId)
            // The network name is formatted into the branding string, so screen readers announce
            // which network the logo belongs to.
            contentDescription = resources.getString(R.string.branding_desc, unit.network)
        }
    }

    /**
     * Compares ignoring case against the three constants. The ABC logo comes from the
     * feature_common resources and the CBS and NBC logos from the app module's; any other value
     * returns 0.
     */
    private fun getNetworkImgResId(network: String?): Int {
        return if (OnAirPromoUnit.NETWORK_ABC.equals(network, true))
            R.drawable.vector_logo_abc
        else if (OnAirPromoUnit.NETWORK_CBS.equals(network, true))
            com.torneren.android.app.R.drawable.vector_logo_cbs
        else if (OnAirPromoUnit.NETWORK_NBC.equals(network, true))
            com.torneren.android.app.R.drawable.vector_logo_nbc
        else
            0
    }
}
