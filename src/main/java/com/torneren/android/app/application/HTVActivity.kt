/*
 * Base activity that connects app-wide services to the Android lifecycle: Braze sessions and
 * in-app messages, comScore foreground notifications, a CCPA overlay button, screen-view
 * analytics, a mobile adhesion ad fragment, toasts and push snackbars. onStart opens the Braze
 * session and may add the CCPA button to the overlay root, and onStop removes that button and
 * closes the session, so the two calls work as a pair. onResume and onPause flip isShowing and
 * register or unregister in-app messages. Coroutines run on Dispatchers.Default in two scopes: one
 * cancelled on each onStop, and the activity itself, cancelled in onDestroy. UI work is launched
 * on Dispatchers.Main, and startActivity and finish add slide transitions.
 */
package com.torneren.android.app.application

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.Html
import android.view.ActionMode
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.comscore.Analytics
import com.google.android.material.snackbar.Snackbar
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.BOTTOM_BANNER
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.MobileAdhesionAdFrag
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.application.permissions.PermissionsActivity
import com.torneren.android.app.ccpa.CCPAStationSettings
import com.torneren.android.app.ccpa.CCPAViewHolder
import com.torneren.android.app.ccpa.GetCCPASettingsForStation
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.StationResourceResolver
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.notification.cancelNotification
import torneren.android.feature_common.R
import java.util.Locale
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

abstract class HTVActivity : PermissionsActivity(), CoroutineScope {
    /**
     * The activity's own scope. SupervisorJob keeps one failing child from cancelling its
     * siblings, and its children are cancelled only in onDestroy.
     */
    override val coroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    /**
     * A separate job whose children are cancelled in every onStop. cancelChildren leaves the job
     * itself active, so onStopScope can launch again after a restart.
     */
    private val onStopCoroutineContext: CoroutineContext by lazy {
        Dispatchers.Default + SupervisorJob() + CoroutineName("${LOG_TAG}_onStopScope")
    }

    /**
     * Work launched here lives only until the next onStop.
     */
    val onStopScope = CoroutineScope(onStopCoroutineContext)

    private var mActionMode: ActionMode? = null
    private var ccpaViewHolder: CCPAViewHolder? = null

    /**
     * True only between onResume and onPause.
     */
    var isShowing = false
        private set

    val isPaused: Boolean
        get() = !isShowing

    /**
     * Must be set before sendScreenViewAnalytics runs. Reading it unset throws, and that call's
     * try block catches and logs the exception.
     */
    lateinit var dataType: String
    var meta: Meta? = null

    open val mobileAdhesionBannerLayoutRes = R.layout.frag_mobile_adhesion_ad
    /**
     * A null value turns off setupMobileAdhesionAd.
     */
    abstract val mobileAdhesionAdContainerId: Int?
    open val overlayRootId = android.R.id.content
    open val shouldRegisterToInAppMessages = true
    open val shouldHaveCCPAButton = true

    val app: HTVApplication by inject()
    val analyticsService: IAnalyticsService by inject()

    protected val firebaseAnalyticsManager: FirebaseAnalyticsManager by inject()
    protected val weatherDataGetter: WeatherDataGetter by inject()
    protected val deeplinkSolver: DeeplinkSolver by inject()
    protected val stationResourceResolver: StationResourceResolver by inject()

    private val getCCPAStationSettings: GetCCPASettingsForStation by inject()

    open val pgType: String = "channel"
    open val bannerAdSizes = BOTTOM_BANNER

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
    }

    override fun onActionModeStarted(mode: ActionMode) {
        super.onActionModeStarted(mode)
        // Kept so that onPause can end a contextual action mode that is still open.
        mActionMode = mode
    }

    override fun onActionModeFinished(mode: ActionMode) {
        super.onActionModeFinished(mode)
        mActionMode = null
    }

    private fun endActionMode() {
        mActionMode?.finish()
    }

    override fun onStart() {
        Timber.tag(LOG_TAG).d("onStart")
        super.onStart()

        if (app.hasBrazeSupport())
            Braze.getInstance(this).openSession(this)

        // Runs on every onStart because onStop removes the button each time.
        checkIfShouldDisplayCCPAButton()
    }

    private fun checkIfShouldDisplayCCPAButton() {
        if (!shouldHaveCCPAButton) return

        // Runs synchronously on the calling thread. A failure is only logged and no button is
        // shown.
        val result = getCCPAStationSettings.execute()
        result.onSuccess { ccpaSetttings ->
            if (ccpaSetttings.ccpaEnabled) {
                displayCCPAButton(ccpaSetttings)
            }
        }.onFailure { error ->
            Timber.tag(LOG_TAG).w(error, "Failed to get CCPA settings")
        }

    }

    private fun displayCCPAButton(ccpaSettings: CCPAStationSettings) {
        // An enabled setting with blank text still shows no button.
        val hasText = ccpaSettings.buttonText.isNotBlank()
        if (!hasText) return

        // The view found under overlayRootId must be a ViewGroup, or the cast throws.
        val viewRoot = window.findViewById<View>(overlayRootId) as ViewGroup
        val ccpaViewHolder = CCPAViewHolder.create(viewRoot)
        // Stored so that onStop can remove this view and toggleCCPAVisibility can show or hide it.
        // Each onStart replaces it with a new holder.
        this.ccpaViewHolder = ccpaViewHolder

        ccpaViewHolder.setText(ccpaSettings.buttonText)
        ccpaViewHolder.setOnClick { onCCPAButtonClicked(ccpaSettings.buttonUrl) }
        ccpaViewHolder.addToActivity(this, viewRoot)
    }

    private fun onCCPAButtonClicked(ccpaUrl: String) {
        val hasUrl = ccpaUrl.isNotBlank()
        if (!hasUrl) {
            Timber.tag(LOG_TAG).w("CCPA button was clicked but ccpa_appurldroid is empty.")
            return
        }

        // The Braze device id is added as a query parameter. A base URL u becomes
        // "u?coreappand=<deviceId>".
        val url = with(Braze.getInstance(this)) {
            val brazeId = this.deviceId
            // The ccpaUrl is in field ccpa_appurldroid
            "$ccpaUrl?coreappand=$brazeId"
        }

        navigator.launchBrowser(this, url)
    }

    override fun onResume() {
        Timber.tag(LOG_TAG).d("onResume")
        super.onResume()

        // Set after super.onResume, so isPaused stays true until the resume has completed.
        isShowing = true
        if (shouldRegisterToInAppMessages) {
            BrazeInAppMessageManager.getInstance().registerInAppMessageManager(this)
        }
        Analytics.notifyEnterForeground()
    }

    override fun onPause() {
        Timber.tag(LOG_TAG).d("onPause")
        super.onPause()

        Analytics.notifyExitForeground()
        // Ends any open action mode before the activity leaves the foreground.
        endActionMode()
        isShowing = false
        if (shouldRegisterToInAppMessages) {
            BrazeInAppMessageManager.getInstance().unregisterInAppMessageManager(this)
        }
    }

    override fun onStop() {
        Timber.tag(LOG_TAG).d("onStop")
        // Cancels only jobs started through onStopScope. The activity scope keeps running.
        onStopCoroutineContext.cancelChildren()

        // The holder reference stays set after its view is removed. The next onStart overwrites
        // it.
        val ccpaViewHolder = this.ccpaViewHolder
        if (ccpaViewHolder != null) {
            val viewRoot = window.findViewById<View>(overlayRootId) as ViewGroup
            val ccpaRootView = ccpaViewHolder.root
            viewRoot.removeView(ccpaRootView)
        }

        if (app.hasBrazeSupport())
            Braze.getInstance(this).closeSession(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Cancels children launched through the activity scope, such as the toast and snackbar
        // jobs.
        coroutineContext.cancelChildren()
        super.onDestroy()
    }

    open fun finish(showTransition: Boolean) {
        // The isFinishing guard keeps repeated calls from running super.finish or the transition
        // twice.
        if (!isFinishing) {
            Timber.tag(LOG_TAG).d("finish()")
            super.finish()

            if (showTransition) overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
        }
    }

    override fun finish() {
        // A plain finish() always uses the slide-out transition.
        this@HTVActivity.finish(showTransition = true)
    }

    override fun startActivity(intent: Intent) {
        // Every startActivity(Intent) on this activity, including the one from the snackbar click,
        // gets the slide-in transition.
        startActivity(intent, showTransition = true)
    }

    @JvmOverloads
    fun sendScreenViewAnalytics(coid: String? = null, isFromBanner: Boolean = false) {
        try {
            // Any exception is logged and not rethrown, so analytics can never crash the caller.
            analyticsService.sendScreenView(meta, dataType, coid, isFromBanner)
        } catch (e: java.lang.Exception) {
            Timber.tag(LOG_TAG).e(e, "error sending analytics")
        }
    }

    @JvmOverloads
    protected fun setupMobileAdhesionAd(posArgument: String = "1") {
        // Stops quietly when no container id is set or the layout does not contain that view.
        val containerId = mobileAdhesionAdContainerId ?: return
        window.findViewById<View>(containerId) ?: return

        // The tag lookup keeps repeated calls from adding a second ad fragment.
        if (mobileAdhesionFragment == null) {
            try {
                supportFragmentManager.beginTransaction()
                    .add(
                        containerId,
                        MobileAdhesionAdFrag.newInstance(posArgument),
                        "mobileAdhesionFrag"
                    ).commitAllowingStateLoss()
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).e(e, "Error loading Mobile Adhesion ad")

            }
        }
    }

    /**
     * The transition is requested right after the start, as overridePendingTransition requires.
     */
    private fun startActivity(intent: Intent, showTransition: Boolean) {
        super.startActivity(intent)

        if (showTransition) overridePendingTransition(
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
    }

    fun showHtvToast(@StringRes resId: Int) {
        // A resource id of 0 is ignored and no toast is shown.
        resId
            .takeIf { it != 0 }
            ?.let { showHtvToast(getString(it)) }
    }

    fun showHtvToast(message: String) {
        // Posted to the main thread, so this method can be called from background coroutines.
        launch(Dispatchers.Main) {
            val layout = layoutInflater.inflate(
                R.layout.toast,
                findViewById(R.id.toast_layout_root)
            )
            val toastText: TextView? = layout.findViewById(R.id.toast_text)
            toastText?.text = message
            // A toast with a custom view, centered vertically.
            val toast = Toast(applicationContext)
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
            toast.duration = Toast.LENGTH_SHORT
            toast.view = layout
            toast.show()
        }
    }

    fun applyFlippityFloppityWorkaround() {
        // Always locks the screen to portrait.
        lockScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
    }

    @Suppress("SameParameterValue")
    fun lockScreenOrientation(orientation: Int): Int {
        requestedOrientation = orientation
        return orientation
    }

    fun showInAppPushBanner(
        title: String?,
        message: String,
        relatedNotificationId: Int,
        launchActivityIntent: Intent
    ) {
        val rootView = window.findViewById<View>(android.R.id.content)
        // Shows nothing when the message is empty or the content view is missing.
        if (message.isEmpty() || rootView == null) return

        launch(Dispatchers.Main) {
            // With title "Rain" and message "a\nb", the HTML becomes "<b>RAIN</b><br/>a<br />b",
            // and list tags are handled by HtmlListTagHandler. A null title shows the message as
            // plain text, without HTML parsing.
            val snakbarFormatMsg = when (title) {
                null -> message

                else -> Html.fromHtml(
                    "<b>${title.toUpperCase(Locale.US)}</b><br/>$message".replace("\n", "<br />")
                        .replaceBrokenHtmlListTags(),
                    Html.FROM_HTML_MODE_LEGACY,
                    null,
                    HtmlListTagHandler()
                )
            }

            // The duration is 5000 milliseconds, not one of Snackbar's preset lengths.
            val snackbar = Snackbar.make(
                rootView,
                snakbarFormatMsg,
                5000
            )
            snackbar.view.setBackgroundColor(
                ContextCompat.getColor(
                    this@HTVActivity,
                    R.color.push_snackbar_bg
                )
            )

            // A tap cancels the related notification, opens the intent with the slide transition
            // and dismisses the snackbar.
            snackbar.view.setOnClickListener {
                this@HTVActivity.cancelNotification(
                    relatedNotificationId
                )
                startActivity(launchActivityIntent)
                snackbar.dismiss()
            }

            snackbar.show()
        }
    }

    /**
     * Show or hide the CCPA button.
     */
    fun toggleCCPAVisibility(visible: Boolean) {
        // Does nothing when no CCPA button has been created.
        ccpaViewHolder?.root?.setVisible(visible)
    }

    /**
     * Looked up by the same tag that setupMobileAdhesionAd uses when it adds the fragment.
     */
    protected val mobileAdhesionFragment: MobileAdhesionAdFrag?
        get() = supportFragmentManager.findFragmentByTag("mobileAdhesionFrag") as MobileAdhesionAdFrag?
}
