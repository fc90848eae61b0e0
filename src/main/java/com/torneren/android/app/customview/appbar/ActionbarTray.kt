/*
 * Hosts the app bar's alert carousel and its nowcast area in one fragment. onCreateView inflates
 * the binding, onViewCreated builds the pager adapter, the rotator and the nowcast manager, and
 * onActivityCreated subscribes the rotator to the shared AppbarViewModel. Resume and pause, plus
 * showDropdown and hideDropdown, start and stop rotation. The lateinit fields are set only in
 * onCreateView and onViewCreated, so the public methods must not be called before the view exists.
 */
package com.torneren.android.app.customview.appbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.data.NowcastData
import com.torneren.android.app.customview.appbar.carousel.AlertsPagerAdapter
import com.torneren.android.app.customview.appbar.carousel.Carousel
import com.torneren.android.app.customview.appbar.carousel.CarouselAdapterImpl
import com.torneren.android.app.customview.appbar.carousel.CarouselRotatorImpl
import com.torneren.android.app.customview.appbar.nowcast.INowcastViewsManager
import com.torneren.android.app.utils.doOnChange
import torneren.android.feature_common.databinding.AppbarTrayBinding
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.parameter.parametersOf

class ActionbarTray : Fragment() {

    private val appbarViewModel: AppbarViewModel by sharedViewModel()

    private lateinit var binding: AppbarTrayBinding
    private lateinit var pagerAdapter: AlertsPagerAdapter
    private lateinit var carouselRotator: Carousel.RotationController
    private lateinit var nowcastViewsManager: INowcastViewsManager
    /**
     * The nowcast view currently attached to nowcastContainer, or null when none is shown.
     */
    private var activeNowcast: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AppbarTrayBinding.inflate(inflater, container, false).apply {
        // Kept so later lifecycle steps and the public methods can reach the views.
        binding = this
    }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupAlertsDropdown()
        setupNowcastHolder(binding.nowcastContainer)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observers are bound to viewLifecycleOwner, so they follow the view's lifetime rather
        // than the fragment's.
        activity?.also { activity ->
            viewLifecycleOwner.also { lifecycle ->
                lifecycle.doOnChange(appbarViewModel.alertCarouselRotating) {
                    carouselRotator.toggleAutoLoop(it)
                }
                // Slide events from the view model are forwarded straight to the rotator.
                lifecycle.doOnChange(appbarViewModel.alertCarouselSlideEvent, carouselRotator::slide)
            }
        }
    }

    private fun setupNowcastHolder(root: ViewGroup) {
        // Koin builds the manager with the container passed as a parameter.
        nowcastViewsManager = getKoin().get<INowcastViewsManager> { parametersOf(root) }
    }

    // Blocks scroll announcements from the carousel unless accessibility focus is inside the alert bar
    private val delegate = object : AccessibilityDelegateCompat() {
        override fun onRequestSendAccessibilityEvent(
            host: ViewGroup,
            child: View,
            event: AccessibilityEvent
        ): Boolean {
            // Returning false drops the scroll event. Every other event, and scrolls while focus
            // is in the bar, take the default path.
            if (event.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED &&
                !isFocusInTheAlertBar()
            ) {
                return false
            }
            return super.onRequestSendAccessibilityEvent(host, child, event)
        }
    }

    /**
     * Focus counts as inside the bar whenever the adapter holds a last-focused view.
     */
    fun isFocusInTheAlertBar() = pagerAdapter.lastAccessibilityFocusedView != null

    private fun setupAlertsDropdown() {
        pagerAdapter = AlertsPagerAdapter(binding.alertsCarouselPager, this)

        carouselRotator = CarouselRotatorImpl(
            CarouselAdapterImpl(binding.alertsCarouselPager),
            pagerAdapter
        )

        // The delegate is installed on the pager before the adapter is attached.
        ViewCompat.setAccessibilityDelegate(binding.alertsCarouselPager, delegate)

        binding.alertsCarouselPager.adapter = pagerAdapter
        // Keeps one page built on each side of the visible alert.
        binding.alertsCarouselPager.offscreenPageLimit = 1
        binding.alertsCarouselPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Remembers the last state so the callback can tell a user drag from a programmatic
            // slide.
            private var previousState: Int = ViewPager2.SCROLL_STATE_IDLE
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A swipe goes DRAGGING then SETTLING, so auto-rotation is switched off. A
                // programmatic slide goes IDLE then SETTLING and leaves rotation running.
                if (checkIfUserManuallyChangedThePage(state, previousState)) {
                    appbarViewModel.toggleCarouselRotation(false)
                }
                if (checkIfPageStoppedMoving(state)) {
                    // Once the page settles, accessibility focus is handed back to the view on the
                    // current page.
                    pagerAdapter.returnAccessibilityFocusOnView(binding.alertsCarouselPager.currentItem)
                }
                previousState = state
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    fun updateAlertsData(alerts: Array<NewsAlert>) {
        pagerAdapter.updateAlerts(alerts)
    }

    fun showDropdown() {
        binding.alertsCarouselPager.visibility = View.VISIBLE
        carouselRotator.resume()
    }

    fun hideDropdown() {
        binding.alertsCarouselPager.visibility = View.GONE
        carouselRotator.pause()
    }

    override fun onResume() {
        super.onResume()
        carouselRotator.resume()
    }

    override fun onPause() {
        // Rotation stops before the fragment finishes pausing.
        carouselRotator.pause()
        super.onPause()
    }

    fun updateNowcast(nowcast: NowcastData?) {
        // A null nowcast clears whatever view is showing.
        if (nowcast == null) {
            activeNowcast?.let {
                binding.nowcastContainer.removeView(it)
            }
            activeNowcast = null
            return
        }

        // Without an attached activity, the displayed view is left unchanged.
        val activity = activity ?: return
        val container = nowcastViewsManager.getView(nowcast, activity)

        // The manager can decline to build a view, which clears the area the same way as a null
        // nowcast.
        if (container == null) {
            activeNowcast?.let {
                binding.nowcastContainer.removeView(it)
            }
            activeNowcast = null
            return
        }

        // If the same instance comes back, nothing happens, so a view that already has a parent is
        // never added a second time.
        if (container == activeNowcast) return

        // The old view is removed first, so the container holds at most one nowcast view.
        activeNowcast?.let {
            binding.nowcastContainer.removeView(it)
        }

        binding.nowcastContainer.addView(container)
        activeNowcast = container
    }


    private fun checkIfPageStoppedMoving(state: Int) = state == ViewPager2.SCROLL_STATE_IDLE
    private fun checkIfUserManuallyChangedThePage(state: Int, previousState: Int) =
        previousState == ViewPager2.SCROLL_STATE_DRAGGING && state == ViewPager2.SCROLL_STATE_SETTLING
}
