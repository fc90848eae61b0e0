package com.torneren.android.app.ads_analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.utils.kotlinextensions.inflate
import com.pubmatic.sdk.openwrap.banner.POBBannerView

import torneren.android.feature_common.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

import timber.log.Timber

/**
 * a [androidx.fragment.app.Fragment] that shows a banner mobile adhesion ad. The ad views are
 * not put into a ViewCache, so their lifecycle is tied to the visible lifecycle of this fragment.
 */
class MobileAdhesionAdFrag: HTVFragment() {
  companion object {
    private const val POS_ARG = "posArg"
    private const val MILLISECONDS_DELAY_WHEN_META_NOT_READY = 250L
    /**
     * creates a new instance of this fragment. used to set position of the ad.
     * @param pos position of the ad, defaults to "1"
     */
    @JvmStatic
    @JvmOverloads
    fun newInstance(pos: String = "1") = MobileAdhesionAdFrag().apply {
      arguments = bundleOf(POS_ARG to pos)
    }
  }

  private lateinit var adContainer: ViewGroup
  /**
   * Holds the ad view that is currently shown, so onStop can destroy it and listeners can pass it
   * back to the activity.
   */
  private var adView: View? = null // will be initialized to null and set to the current view properly
  private var loadAdJob: Job? = null

  private val parentActivity: HTVActivity?
    get() = activity as? HTVActivity

  private lateinit var pos: String

  /**
   * Called to do initial creation of a fragment. Reads the ad position from the arguments,
   * defaulting to "1".
   * @param savedInstanceState Bundle?
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A missing argument falls back to the same default position, "1", that newInstance uses.
    pos = arguments?.getString(POS_ARG) ?: "1"
  }

  /**
   * Called to have the fragment instantiate its user interface view.
   * @param inflater LayoutInflater
   * @param container ViewGroup?
   * @param savedInstanceState Bundle?
   * @return View?
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The activity may supply its own layout; otherwise the shared default is used.
    val layoutRes = parentActivity?.mobileAdhesionBannerLayoutRes
      ?: R.layout.frag_mobile_adhesion_ad
    return container?.inflate(layoutRes)
  }

  /**
   * Called immediately after [onCreateView]
   * has returned, but before any saved state has been restored in to the
   * view.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    adContainer = view.findViewById(R.id.adContainer)
  }

  // region App lifecycle
  override fun onStart() {
    super.onStart()
    loadAdIfMetaIsReady()
  }
  override fun onStop() {
    Timber.tag(LOG_TAG).d("cancelling ad loads and destroying ad views.")
    // Copied into a local so the smart casts below work on a mutable property.
    val adViewCopy = adView
    // when onStop is called all ad views are destroyed.
    if (adViewCopy is AdManagerAdView) { // dfp
      adViewCopy.destroy()
    }
    if (adViewCopy is POBBannerView) { // open wrap
      adViewCopy.destroy()
    }
    adView = null
    // cancel any pending ad load
    loadAdJob?.cancel()
    loadAdJob = null
    destroyAllPublisherAdViews(adContainer)
    super.onStop()
  }
  // endregion

  /**
   * We only want to load an ad when its displayer is visible. We check to see if the current
   * meta is ready to use; if not then we wait for the new meta and then try again. repeat until
   * we get a meta that tells us to load an ad.
   */
  fun loadAdIfMetaIsReady() {
    // The job is stored so onStop can cancel it; each retry overwrites it with the newest pending
    // job.
    loadAdJob = launch(Dispatchers.Main) {
      // Without this yield, a load started from onStart could run before a quickly following
      // onStop gets the chance to cancel it.
      yield() // suspend to allow onStop() to cancel this job before it has a chance to load
      parentActivity?.takeIf { !it.isFinishing }?.also { activity ->
        Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG).d("loadAd()")
        val meta = activity.meta
        // A dfp tag of "inherit" means meta is not ready yet, so no ad is loaded until a later
        // check sees another value.
        if (activity.isShowing && meta != null && meta.getAdDfpTag() != "inherit") {
          Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG).d("Meta is ready. Trying to load new ad.")
          loadAd() // actually load the ad
        }
        else { // wait for a data change
          Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG).d("Waiting for new Meta.")
          delay(MILLISECONDS_DELAY_WHEN_META_NOT_READY)
          // Retries every 250 ms until meta is ready, the activity stops showing, or onStop
          // cancels the job; a finishing activity ends the loop.
          loadAdIfMetaIsReady()
        }
      }
    }
  }

  /**
   * Clears the ad container and loads a new ad view into it.
   */
  private fun loadAd() {
    // Clears any earlier ad so only one ad view sits in the container.
    destroyAllPublisherAdViews(adContainer)
    val activity = parentActivity
    if (activity != null) {
      loadNewAdView(activity)
    }
  }

  private fun loadNewAdView(activity: HTVActivity) {
    val pgType = activity.pgType
    val adSizes = activity.bannerAdSizes
    Timber.tag(LOG_TAG).v("buildAdLoaderInstance. activity= $LOG_TAG pgtype= $pgType, adSizes=$adSizes")
    val adListener = getAdListenerInstance { success: Boolean ->
      Timber.tag(LOG_TAG).d("Ad loaded with success: $success")
      // Only activities that implement the listener are told when the load finishes; other
      // activities are skipped.
      if (activity is MobileAdhesionAdListener) activity.onMobileAdhesionAdFinishedLoading(success, adContainer, adView)
    }

    val openWrapAdListener = getOpenWrapAdListenerInstance { success: Boolean ->
      Timber.tag(LOG_TAG).d("OpenWrap ad loaded with success: $success")
      if (activity is MobileAdhesionAdListener) activity.onMobileAdhesionAdFinishedLoading(success, adContainer, adView)
    }

    // A null ad view ends the load early, so no screen view is sent and nothing is added to the
    // container.
    adView = AdLoaderManager.getInstance().getAdLoader(
      activity,
      adSizes,
      meta = null,
      pos = pos,
      pgType = pgType,
      adListener = adListener,
      openWrapAdListener = openWrapAdListener
    ).loadNewAdRequest(null) ?: return
    activity.sendScreenViewAnalytics(isFromBanner = true)
    adContainer.addView(adView)
    adContainer.invalidate()
  }
}
