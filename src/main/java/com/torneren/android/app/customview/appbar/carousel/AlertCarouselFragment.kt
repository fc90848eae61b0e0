/*
 * Shows one page of an alert carousel, built from a zero-based page index, the total alert count
 * and a NewsAlert passed as fragment arguments. The alert's type and dest pick both the
 * description text and where a tap on it navigates. The page buttons do not change pages
 * themselves; they call the shared AppbarViewModel. The play/pause icon follows that view model's
 * alertCarouselRotating value, so every page stays in step. Arguments must be set through create
 * before onCreate reads them.
 */
package com.torneren.android.app.customview.appbar.carousel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.customview.appbar.AppbarViewModel
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.FragCarouselAlertBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

private const val ARG_PAGE = "page"

const val ALERT_CAROUSEL_FRAG_TAG = "ALERT_CAROUSEL_FRAG_TAG"

class AlertCarouselFragment : HTVFragment() {

    private lateinit var binding: FragCarouselAlertBinding

    private val analyticsService: IAnalyticsService by inject()
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    private val navigator: INavigator by inject()
    private val appbarViewModel: AppbarViewModel by sharedViewModel()

    private var pageNumber = 0
    private lateinit var alertData: NewsAlert
    private var totalPagesNumber: Int = 0

    /**
     * One-based page number for display. For example, pageNumber 0 gives 1, and coerceAtLeast
     * keeps a negative index such as -3 at 1.
     */
    private val displayNum get() = (pageNumber + 1).coerceAtLeast(1)

    companion object {
        // The keys written here must match those read in onCreate. The alert goes in as
        // Serializable, so NewsAlert has to be Serializable.
        fun create(pageNumber: Int, alert: NewsAlert, alertsLength: Int) =
            AlertCarouselFragment().apply {
                arguments = Bundle().apply {
                    putInt("page", pageNumber)
                    putInt("alertsLength", alertsLength)
                    putSerializable("alert", alert)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getInt returns 0 for a missing key. The non-null cast below throws if the arguments or
        // the alert are absent.
        pageNumber = arguments?.getInt("page") ?: 0
        totalPagesNumber = arguments?.getInt("alertsLength") ?: 0
        alertData = arguments?.getSerializable("alert") as NewsAlert
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragCarouselAlertBinding.inflate(inflater, container, false)
        // Appends the page number to the prefix, so page 2 gets "ALERT_CAROUSEL_FRAG_TAG2" and
        // each page's root carries a distinct tag.
        binding.root.tag = "ALERT_CAROUSEL_FRAG_TAG$pageNumber"

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Forces a fresh measure and layout pass each time the page resumes.
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so binding is initialised before these helpers touch it.
        setVisibilities()
        setupSlideInfo()
        assignListeners()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {

            // The observer is tied to viewLifecycleOwner and stops with the view. True means the
            // carousel is rotating, so the button offers pause; false offers play.
            viewLifecycleOwner.doOnChange(appbarViewModel.alertCarouselRotating) {
                val src = if (it) R.drawable.vector_pause else R.drawable.vector_play
                val desc = if (it)
                    R.string.appbar_alerts_carousel_pause_desc
                else
                    R.string.appbar_alerts_carousel_play_desc

                binding.slidePlayPauseBt.setImageResource(src)
                binding.slidePlayPauseBt.contentDescription = getString(desc)
            }
        }
    }

    private fun setupSlideInfo() {
        val slideCount = "$displayNum / $totalPagesNumber"

        binding.slideTitleTV.text = alertData.title
        binding.slideCountTV.text = slideCount
        binding.slideCountTV.contentDescription = "Alert $displayNum of $totalPagesNumber"

        val dest = alertData.dest

        // A link type takes priority over dest. The counts pick singular or plural wording; for
        // example, count 3 with "weather" gives "There are currently 3 active weather alerts". Any
        // other dest leaves the text empty.
        val desc = when {
            alertData.type == ContentType.link -> alertData.text
            dest == "detail" -> alertData.text
            dest == "closings" -> if (alertData.count == 1) {
                "There is currently 1 active closing or delay"
            } else {
                "There are currently ${alertData.count} active closings or delays"
            }
            dest == "weather" -> if (alertData.count == 1) {
                "There is currently 1 active weather alert"
            } else {
                "There are currently ${alertData.count} active weather alerts"
            }
            else -> ""
        }

        binding.slideDescriptionTV.text = desc
    }

    private fun setVisibilities() {

        // Checked in order, so a single alert hides both arrows. For example, with 5 alerts, page
        // 1 shows only the right arrow and page 5 shows only the left.
        val (left, right) = when {

            // One alert and it's at position 1
            totalPagesNumber == 1 -> GONE to GONE

            displayNum == 1 -> {
                GONE to VISIBLE
            }

            // Last alert
            displayNum == totalPagesNumber -> {
                VISIBLE to GONE
            }

            // Everything else
            else -> VISIBLE to VISIBLE
        }

        binding.slideCaretLeftBt.visibility = left
        binding.slideCaretRightBt.visibility = right

        // Play/pause only appears when there is more than one alert to rotate through.
        binding.slidePlayPauseBt.setVisible(totalPagesNumber > 1)
    }

    private fun assignListeners() {
        val type = alertData.type
        // A null dest becomes an empty string, which the blank check below treats as nothing to
        // open.
        val destination = alertData.dest.orEmpty()

        binding.slideDescriptionTV.setOnClickListener {
            val hostActivity = activity ?: return@setOnClickListener
            val meta = (hostActivity as? HTVActivity)?.meta

            // Sending analytics event
            val eventData = AnalyticsInfo("navigation", "tapthrough", "alertbar", 0L)
            // Both analytics events fire before the destination check, so taps that do not
            // navigate are still counted.
            analyticsService.sendEvent(meta, eventData)
            firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserClickedAlertBar())

            if (destination.isBlank()) return@setOnClickListener

            // Uses the same type/dest rules as the description. Any other dest navigates nowhere.
            if (type == ContentType.link) {
                navigator.launchBrowser(hostActivity, destination)
            } else if (destination == "detail") {
                navigator.startArticleDetailActivity(
                    hostActivity,
                    alertData.coid
                )
            } else if (destination == "closings") {
                navigator.startClosingsActivity(hostActivity)
            } else if (destination == "weather") {
                navigator.startWeatherAlertsActivity(hostActivity)
            }
        }

        binding.slidePlayPauseBt.setOnClickListener {
            // A null rotating value counts as true, so the first press sends false.
            appbarViewModel.toggleCarouselRotation(
                !(appbarViewModel.alertCarouselRotating.value ?: true)
            )
        }

        binding.slideCaretRightBt.setOnClickListener {
            // Page changes happen in the shared view model, not in this fragment.
            appbarViewModel.slideAlertsCarousel(Carousel.Direction.Forward)
        }

        binding.slideCaretLeftBt.setOnClickListener {
            appbarViewModel.slideAlertsCarousel(Carousel.Direction.Backward)
        }
    }

}
