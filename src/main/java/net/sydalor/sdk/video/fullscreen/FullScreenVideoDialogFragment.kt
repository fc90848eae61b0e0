/*
 * Shows the ad held in VideoPlayer.fullScreenAdRef as a full-screen dialog whose theme, layout and
 * views come from an injectable created by reflection from injectableClass. When the dialog shows,
 * it marks full screen as active and wires the ad's player and controls to the injected views.
 * When it is dismissed, it detaches the listener and the surface and tells the player that full
 * screen closed. A configuration change dismisses the dialog and relaunches it, and the companion
 * flag isTransitioning keeps fullScreenActive true across that gap. Saving instance state sets
 * pendingRelease, so the player is released on the next dismiss that is not a transition.
 */
package net.sydalor.sdk.video.fullscreen

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import androidx.fragment.app.DialogFragment
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.CoreRequestService
import com.sydalor.core.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvFullscreenVideoInjectable
import net.sydalor.sdk.video.VastVideoPlayer
import net.sydalor.sdk.video.VideoEventListener
import net.sydalor.sdk.video.VideoPlayer

class FullScreenVideoDialogFragment : DialogFragment() {

    companion object {

        /**
         * Set only by getInstance and never cleared here, so the same fragment object is reused
         * for every launch that goes through it.
         */
        private var instance: FullScreenVideoDialogFragment? = null

        // Set when the state is saved, so the player gets released on the next real dismiss
        internal var pendingRelease = false

        // True while the dialog is dismissed only to be shown again (e.g. on rotation)
        internal var isTransitioning = false

        /**
         * Instantiated by injectableLazy, so the class needs a no-argument constructor and must
         * implement NtvFullscreenVideoInjectable; otherwise the fallback is used.
         */
        internal var injectableClass: Class<*> = FullscreenVideoInjectable::class.java

        fun getInstance(): FullScreenVideoDialogFragment {
            if (instance ==  null)
                instance = FullScreenVideoDialogFragment()
            return instance!!
        }

        /**
         * Runs from the show listener set in onCreateDialog, after onCreateView has bound the
         * injected views. Clearing isTransitioning last closes the gap opened by
         * onConfigurationChanged or onSaveInstanceState.
         */
        private fun onDialogShow(fragment: FullScreenVideoDialogFragment, di: DialogInterface) {
            VideoPlayer.fullScreenActive = true
            fragment.dialogShown = true
            fragment.setUpPlayer()

            val ad = VideoPlayer.fullScreenAdRef.get()

            ad?.videoPlayer?.didLaunchFullscreen()

            isTransitioning = false
        }

        private fun onExitClicked(fragment: FullScreenVideoDialogFragment, view: View) {
            fragment.dismiss()
        }

        private fun onLearnMoreClicked(player: VideoPlayer, view: View) {
            player.learnMore()
        }

        /**
         * Pauses playback, then opens a chooser that shares the ad title and sponsored URL. The
         * share-tracking URL is requested only when it is non-empty, and a failed response is
         * reported rather than thrown.
         */
        private fun onShareClicked(player: VideoPlayer, fragment: FullScreenVideoDialogFragment, ad: NtvAdData, sponsoredArticleURL: String, view: View) {
            player.pause()
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TITLE, ad.title)
            intent.putExtra(Intent.EXTRA_TEXT, sponsoredArticleURL)

            fragment.startActivity(Intent.createChooser(intent, "Share Video"))

            val trackUrl = ad.trackShareLink
            if (trackUrl != null && trackUrl.isNotEmpty()) {
                CoreRequestService.request(trackUrl) { clickUrlFinalResponse ->
                    CoreErrorReporting.reportResponseError(clickUrlFinalResponse, "Failed track share action", trackUrl)
                }
            }
        }


    }

    /**
     * If injectableClass cannot be constructed or cast, FullscreenVideoInjectable is used instead,
     * so callers still get an injectable.
     */
    private val injectableLazy: Lazy<NtvFullscreenVideoInjectable> = lazy {
        try {
            injectableClass.newInstance() as NtvFullscreenVideoInjectable
        } catch (e: Exception) {
            Log.warn("Failed to instantiate $injectableClass. Fallback to ${FullscreenVideoInjectable::class.java}. Exception: $e")

            FullscreenVideoInjectable()
        }
    }
    internal val injectable: NtvFullscreenVideoInjectable by injectableLazy

    // True from the dialog's show until its dismiss, so a resume tells a return from the
    // background apart from a relaunch whose show is still to come.
    private var dialogShown = false

    /**
     * Reading the theme may be the first use of injectable, which triggers its reflective
     * construction.
     */
    override fun getTheme(): Int {
        return injectable.getTheme()
    }

    /**
     * Rotation is handled by dismissing and relaunching the dialog. isTransitioning is set before
     * dismiss, so onDismiss keeps fullScreenActive true and skips any pending release.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        isTransitioning = true

        dismiss()

        // The relaunch is posted to the main scope so that it runs after this callback returns. It
        // expects fullScreenAdRef to still hold the ad.
        MainScope().launch {
            val ad = VideoPlayer.fullScreenAdRef.get() as NtvAdData
            VideoPlayer.launchFullScreen(ad)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Failures are logged and reported, but the dialog is still returned. If the show listener
        // was never attached, onDialogShow and setUpPlayer do not run.
        try {
            dialog.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
            @Suppress("DEPRECATION")
            dialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN

            val sdk = Build.VERSION.SDK_INT
            // On API 30 and later, navigation bars are hidden in landscape and shown in portrait.
            // Older versions only get the fullscreen flag set above.
            if (sdk >= Build.VERSION_CODES.R) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (sdk >= Build.VERSION_CODES.R) {
                        dialog.window?.insetsController?.hide(WindowInsets.Type.navigationBars())
                    }
                } else {
                    dialog.window?.insetsController?.show(WindowInsets.Type.navigationBars())
                }
            }

            dialog.setOnShowListener { di -> onDialogShow(this, di) }


        } catch (e: Exception) {
            Log.error("Failed to setup fullscreen video dialog. Exception: $e")

            CoreErrorReporting.report(
                CoreCompositeError(
                    e,
                    "Failed to setup fullscreen video dialog"
                )
            )
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = context
        return if (context != null) {
            // The injectable supplies the layout and binds its views from it; setUpPlayer and
            // onDismiss later read those bound views.
            val view = inflater.inflate(injectable.getLayout(context), container)
            injectable.bindViews(view)
            view
        } else {
            Log.error("Failed to get context for full screen video player.")

            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    /**
     * Reverses setUpPlayer's wiring. isTransitioning decides both whether fullScreenActive drops
     * and whether a pending release happens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dialogShown = false

        if (!isTransitioning)
            VideoPlayer.fullScreenActive = false

        val ad = VideoPlayer.fullScreenAdRef.get()
        val player = ad?.videoPlayer

        if (ad != null && player != null) {
            injectable.eventListener?.let {
                player.removeEventListener(it)
            }

            val surfaceView = injectable.surfaceView
            player.cleanSurface()
            surfaceView.setOnClickListener(null)

            player.didCloseFullscreen()

            // Example: after onSaveInstanceState, with both flags true, the dismiss keeps the
            // player alive. A later dismiss, once isTransitioning is cleared, releases the player
            // and resets pendingRelease.
            if (pendingRelease && !isTransitioning) {
                player.releasePlayer()
                pendingRelease = false
            }
        }
    }

    /**
     * Marks the coming dismiss as a transition and schedules a release. isTransitioning is cleared
     * again by onDialogShow, or by onResume if the dialog is still shown.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        isTransitioning = true
        pendingRelease = true

        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()

        // A resume while the dialog is shown, such as a return from the background, ends the
        // transition here. On a relaunch dialogShown is false, so onDialogShow clears the flag
        // instead.
        if (dialogShown) isTransitioning = false
    }

    private fun setUpPlayer() {
        try {
            val ad = VideoPlayer.fullScreenAdRef.get()
            if (ad != null) {
                // A missing player throws here, and the catch below only logs it, leaving the
                // views unwired.
                val player = ad.videoPlayer!!

                injectable.eventListener?.let {
                    player.addEventListener(it)
                }

                injectable.titleLabel.text = ad.title
                injectable.authorLabel.text = ad.authorName
                injectable.previewTextLabel?.text = ad.previewText
                injectable.exitButton.setOnClickListener { view -> onExitClicked(this, view) }

                // Learn more is offered only for ads that have neither a VAST tag nor a VAST URL.
                val hasVastAdDisplay = (ad.vastTag != null || ad.vastUrl != null)
                if (!hasVastAdDisplay) {
                    injectable.learnMoreButton.visibility = View.VISIBLE
                    injectable.learnMoreButton.setOnClickListener { view -> onLearnMoreClicked(player, view) }
                } else {
                    injectable.learnMoreButton.visibility = View.GONE
                }

                val sponsoredArticleURL = ad.sponsoredArticleURL
                // Share is removed from its parent when there is no sponsored URL or the player is
                // a VastVideoPlayer.
                if (sponsoredArticleURL == null || player is VastVideoPlayer) {
                    injectable.shareButton?.parent?.let {
                        (it as ViewGroup).removeView(injectable.shareButton)
                    }
                } else {
                    injectable.shareButton?.let {btn ->
                        btn.visibility = View.VISIBLE
                        btn.setOnClickListener {view -> onShareClicked(player, this, ad, sponsoredArticleURL, view) }
                    }
                }

                // Binds the player to the injected surface, which onDismiss later detaches with
                // cleanSurface; syncState runs after the surface is attached.
                player.prepareSurface(injectable.surfaceView)
                player.syncState()
            }
        } catch (e: Exception) {
            Log.error("Failed to setup fullscreen video player: $e")
        }
    }
}
