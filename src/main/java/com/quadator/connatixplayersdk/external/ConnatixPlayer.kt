/*
 * Wraps a web-based video player in a FrameLayout and links it to native ad playback and
 * viewability measurement. A setup call fills the config's app settings, encodes the config to
 * JSON, builds the page and loads it. Commands then run as scripts through evaluate on the main
 * thread. The page calls back through JSBridge: player events go to eventListener, the render
 * signal starts the OMID session, and ad commands are routed by container id to
 * IMAPlayerControllers stacked over the web view. Controllers answer through the delegate methods,
 * and destroy tears all of it down.
 */
package com.quadator.connatixplayersdk.external

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import com.quadator.connatixplayersdk.internal.Constants
import com.quadator.connatixplayersdk.internal.JSConsoleListenerQueue
import com.quadator.connatixplayersdk.internal.JSResultListener
import com.quadator.connatixplayersdk.internal.LogLevel
import com.quadator.connatixplayersdk.internal.Logger
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerContainer
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController
import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerControllerDelegate
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEvent
import com.quadator.connatixplayersdk.internal.imasdk.models.IMAPlayerAdEventType
import com.quadator.connatixplayersdk.internal.jsapi.JSBaseAPI
import com.quadator.connatixplayersdk.internal.managers.HTMLFactory
import com.quadator.connatixplayersdk.internal.managers.TagType
import com.quadator.connatixplayersdk.internal.models.HTMLStruct
import com.quadator.connatixplayersdk.internal.models.Mode
import com.quadator.connatixplayersdk.internal.omsdk.OMService
import com.quadator.connatixplayersdk.internal.omsdk.OMServiceException
import com.quadator.connatixplayersdk.internal.omsdk.OMServiceListener
import kotlinx.serialization.json.Json
import java.lang.ref.WeakReference

/**
 * Used as the log tag, as the error source in BaseAPIException and as the page title.
 */
private const val TAG = "ConnatixPlayer"

/**
 * A Connatix player: a web view showing the page HTMLFactory builds for an Elements or Playspace
 * config, joined to the SDK by the window.androidSDKInterface bridge. Ad requests the page's
 * externalAdService makes are played natively through one IMAPlayerController per ad container,
 * laid over the web view; the web view is measured through an OMID HTML ad session.
 */
class ConnatixPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IMAPlayerControllerDelegate {

    /**
     * One listener per script sent, in order; see JSConsoleListenerQueue.
     */
    internal val jsConsoleListenerQueue = JSConsoleListenerQueue()

    /**
     * Created with the player's context and added as the first child, so ad containers added later
     * draw above it.
     */
    internal val webView: WebView = WebView(context)

    /**
     * The bridge object the page reaches as window.androidSDKInterface.
     */
    internal val jsBridge = JSBridge()

    /**
     * One controller per ad container id. createIMAController runs only when no controller matches
     * the id, so ids stay unique. An entry leaves when its controller reports its resources
     * cleared, and all entries leave in destroy.
     */
    private val imaControllers = mutableListOf<IMAPlayerController>()
    /**
     * Posts work to the main thread for calls that arrive from the bridge thread or other threads.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only from the onStartAdSession callback, so a non-null value means a started ad session.
     * Until then, the obstruction methods report errors through onError.
     */
    private var omService: OMService? = null

    /**
     * Called on the main thread for page events and for PLAYER_RENDERED.
     */
    var eventListener: PlayerEventListener? = null

    /**
     * Set by every setup call; null until the first one.
     */
    var playerType: PlayerType? = null
        private set

    /**
     * Set once the page reports the player rendered.
     */
    var isRendered: Boolean = false
        private set

    /**
     * The settings, console handler and bridge are in place before addView and before any setup
     * call loads a page, so the first page already finds window.androidSDKInterface.
     */
    init {
        webView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setupWebView()
        addView(webView)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setupWebView() {
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            // Lets the page start playback without a user tap.
            mediaPlaybackRequiresUserGesture = false
        }
        webView.webChromeClient = object : WebChromeClient() {
            // Only error-level messages are passed on, to jsConsoleListenerQueue and the log;
            // other levels are dropped. Returning true marks every message as handled, so the
            // default console logging stays off.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                if (consoleMessage?.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    jsConsoleListenerQueue.onConsoleError(consoleMessage.message())
                    Logger.log(LogLevel.ERROR, TAG, "JS: ${consoleMessage.message()}")
                }
                return true
            }
        }
        // The same interface name is removed again in destroy.
        webView.addJavascriptInterface(jsBridge, Constants.androidSDKInterface)
    }

    /* ======== Set up ======== */

    fun setupElementsPlayer(config: ElementsConfig) {
        // fillAppSettings mutates config._appSettings before encoding, so the JSON given to the
        // page carries the bundle id, the app version and the SDK version.
        fillAppSettings(config._appSettings)
        loadPlayer(
            PlayerType.ELEMENTS,
            config.customerId,
            config.playerId,
            config._appSettings,
            json.encodeToString(ElementsConfig.serializer(), config)
        )
    }

    /**
     * Same steps as setupElementsPlayer, with the Playspace type and serializer.
     */
    fun setupPlayspacePlayer(config: PlayspaceConfig) {
        fillAppSettings(config._appSettings)
        loadPlayer(
            PlayerType.PLAYSPACE,
            config.customerId,
            config.playerId,
            config._appSettings,
            json.encodeToString(PlayspaceConfig.serializer(), config)
        )
    }

    private fun fillAppSettings(appSettings: AppSettings) {
        appSettings.bundleID = context.packageName
        // Any failure of the package lookup leaves appVersion as an empty string instead of
        // stopping the setup.
        appSettings.appVersion = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        appSettings.sdkVersion = SDK_VERSION
    }

    private fun loadPlayer(
        type: PlayerType,
        customerId: String,
        playerId: String,
        appSettings: AppSettings,
        configJson: String
    ) {
        // isRendered goes back to false until the new page reports its render, even if an earlier
        // page had rendered.
        playerType = type
        isRendered = false
        // An unset flag counts as false.
        val useContentOnlyDomain = appSettings.useContentOnlyDomain ?: false
        val html = buildHTML(type, customerId, playerId, useContentOnlyDomain, configJson)
        // The script addresses are protocol-relative, so the page is given an https address on
        // the app's own domain.
        webView.loadDataWithBaseURL("https://${appSettings.domainURL}", html, "text/html", "UTF-8", null)
        Logger.log(LogLevel.DEBUG, TAG, "Loading ${type.name} player $playerId for customer $customerId")
    }

    /* ======== Commands ======== */

    fun play(onError: ((BaseAPIException) -> Unit)? = null) {
        // A console error logged while the play script runs is wrapped as PlayJSError with TAG.
        // With no onError it is dropped, and success produces no callback.
        evaluate(JSBaseAPI.play(), { onError?.invoke(BaseAPIException.PlayJSError(TAG, it)) })
    }

    fun pause(onError: ((BaseAPIException) -> Unit)? = null) {
        evaluate(JSBaseAPI.pause(), { onError?.invoke(BaseAPIException.PauseJSError(TAG, it)) })
    }

    fun setVolume(volume: Float, onError: ((BaseAPIException) -> Unit)? = null) {
        evaluate(JSBaseAPI.setVolume(volume), { onError?.invoke(BaseAPIException.SetVolumeJSError(TAG, volume, it)) })
    }

    /**
     * The result goes to GetVolumeResultListener, which, per evaluate, also releases the queue
     * slot. Console errors reach listener.onException instead.
     */
    fun getVolume(listener: GetVolumeListener) {
        evaluate(
            JSBaseAPI.getVolume(),
            { listener.onException(BaseAPIException.GetVolumeJSError(TAG, it)) },
            GetVolumeResultListener(listener, this)
        )
    }

    fun addFriendlyObstruction(
        view: View,
        purpose: ObstructionPurpose,
        detailedReason: String? = null,
        onError: ((BaseAPIException) -> Unit)? = null
    ) {
        // Every failure, including a call made before the ad session has started, is reported
        // through onError as AddFriendlyObstructionError. Nothing is thrown to the caller.
        try {
            val service = omService ?: throw OMServiceException("No OMID ad session is started")
            service.addFriendlyObstruction(view, purpose, detailedReason)
        } catch (e: Exception) {
            onError?.invoke(BaseAPIException.AddFriendlyObstructionError(TAG, e))
        }
    }

    fun removeFriendlyObstruction(view: View, onError: ((BaseAPIException) -> Unit)? = null) {
        // Same error handling as addFriendlyObstruction, using RemoveFriendlyObstructionError.
        try {
            val service = omService ?: throw OMServiceException("No OMID ad session is started")
            service.removeFriendlyObstruction(view)
        } catch (e: Exception) {
            onError?.invoke(BaseAPIException.RemoveFriendlyObstructionError(TAG, e))
        }
    }

    /**
     * Ends the ads, the OMID session and the web view; the player can't be used afterwards.
     */
    fun destroy() {
        // Iterates over a copy, so the loop stays valid if a controller's clean-up removes it from
        // imaControllers through imaPlayerControllerOnImaClearResources. The list is cleared
        // afterwards either way.
        imaControllers.toList().forEach { it.clearResources(isCalledFromStopPlayer = true) }
        imaControllers.clear()
        // A failing session end is only logged, so the web view is still torn down.
        try {
            omService?.finishAdSession()
        } catch (e: OMServiceException) {
            Logger.log(LogLevel.ERROR, TAG, e.message ?: "")
        }
        omService = null
        // The bridge is removed before the web view is destroyed, which cuts the page off from
        // this object.
        webView.removeJavascriptInterface(Constants.androidSDKInterface)
        webView.destroy()
    }

    /**
     * Sends a script to the page. A console error logged while it runs goes to onConsoleError;
     * the result goes to resultListener, which then releases the queue slot itself.
     */
    private fun evaluate(
        script: String,
        onConsoleError: (String?) -> Unit,
        resultListener: JSResultListener<String>? = null
    ) {
        // Enqueueing and evaluating happen together on the main thread, with the listener queued
        // first, so an error logged by this script finds its listener waiting. Without a
        // resultListener, the slot is released when the script's result arrives. A null result is
        // passed on as the string "null".
        runOnMain {
            jsConsoleListenerQueue.enqueue(onConsoleError)
            webView.evaluateJavascript(script) { result ->
                if (resultListener != null) {
                    resultListener.onResult(result ?: "null")
                } else {
                    jsConsoleListenerQueue.dequeue()
                }
            }
        }
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs the block at once when already on the main thread; otherwise it posts the block.
        // Posted blocks run in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /**
     * Any visibility other than VISIBLE, whether INVISIBLE or GONE, counts as going to the
     * background for every ad controller.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // An ad playing when the app goes to the background is resumed where it stopped.
        imaControllers.forEach {
            if (visibility == View.VISIBLE) it.willEnterForeground() else it.didEnterBackground()
        }
    }

    /* ======== Page events ======== */

    private fun onPlayerRendered() {
        // isRendered is set before the session starts and before the listener runs, so a listener
        // that reads it already sees true.
        isRendered = true
        startOMSession()
        eventListener?.onEvent(EventType.PLAYER_RENDERED, null)
    }

    private fun startOMSession() {
        // A started session is kept for later renders of the player.
        if (omService != null) return
        val service = OMService(context, webView)
        try {
            service.activate()
        } catch (e: OMServiceException) {
            // Already active from an earlier player: the session below still starts.
            Logger.log(LogLevel.DEBUG, TAG, e.message ?: "")
        }
        try {
            // The service is kept only once the session reports it has started. If starting
            // throws, omService stays null and the next render tries again.
            service.startAdSession(object : OMServiceListener {
                override fun onStartAdSession() {
                    omService = service
                }
            })
        } catch (e: OMServiceException) {
            Logger.log(LogLevel.ERROR, TAG, e.message ?: "")
        }
    }

    /**
     * Routes one externalAdService command to the controller of its container; a requestAd for a
     * container not seen yet sets up a new one.
     */
    internal fun handleIMAEvent(event: IMAPlayerAdEvent) {
        // Commands without a container id are dropped without a log entry.
        val id = event.payload?.id ?: return
        // Example: the first REQUEST_AD for container "a" creates its controller, and later
        // commands for "a" reuse it. Any other command for an id with no controller is logged and
        // dropped.
        val controller = imaControllers.firstOrNull(ImaContainerIdMatcher(id))
            ?: if (event.type == IMAPlayerAdEventType.REQUEST_AD) createIMAController(id) else null
        if (controller == null) {
            Logger.log(LogLevel.ERROR, TAG, "No IMA container $id for ${event.type.value}")
            return
        }
        controller.handleEvent(event)
    }

    private fun createIMAController(containerId: String): IMAPlayerController {
        // The controller shows and hides the container's parent, and sizes the ad from the
        // parent's parent (this player).
        val imaContainerHolder = FrameLayout(context)
        // The holder starts hidden. Because it is added after the web view, it is drawn above it
        // once shown.
        imaContainerHolder.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imaContainerHolder.visibility = View.GONE
        val imaPlayerContainer = IMAPlayerContainer(context)
        imaPlayerContainer.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        imaContainerHolder.addView(imaPlayerContainer)
        addView(imaContainerHolder)
        val controller = IMAPlayerController(
            context,
            imaPlayerContainer,
            containerId,
            resources.displayMetrics.density
        )
        // Both back-links are weak, so neither the container nor the controller keeps its delegate
        // alive.
        imaPlayerContainer.delegate = WeakReference(controller)
        controller.delegate = WeakReference(this)
        imaControllers.add(controller)
        return controller
    }

    /* ======== IMAPlayerControllerDelegate ======== */

    override fun imaPlayerControllerRequestAd(id: String, adTagURL: String) {
        // The controller asks through the player, which hands the tag to the controller registered
        // for that id. An unknown id is ignored.
        imaControllers.firstOrNull(ImaContainerIdMatcher(id))?.requestAdsWithTag(adTagURL)
    }

    override fun imaPlayerControllerPublishEvent(event: String, payload: String?) {
        runOnMain {
            // Sent without a result callback. Example: event "x" with a null payload runs the ad
            // service's publish('x', null). The payload is inserted as a script literal, so it
            // must be valid JSON or JavaScript.
            webView.evaluateJavascript(publishScript(event, payload), null)
        }
    }

    override fun imaPlayerControllerOnImaClearResources(containerId: String) {
        // Dropping the controller lets a later REQUEST_AD for the same id create a new one.
        imaControllers.removeAll { it.containerId == containerId }
    }

    override fun imaPlayerControllerOnImaAdImpression(imaContainer: ViewGroup, containerId: String) {
        // Calls bringToFront on the given container, so it draws above its siblings in its parent.
        imaContainer.bringToFront()
    }

    override fun imaPlayerControllerOnImaAdStopped(imaContainer: ViewGroup, containerId: String) {
        Logger.log(LogLevel.DEBUG, TAG, "IMA ad stopped for $containerId")
    }

    /**
     * The calls the page makes on window.androidSDKInterface; they arrive on the web view's bridge
     * thread and are handled on the main thread.
     */
    internal inner class JSBridge {

        @JavascriptInterface
        fun getPlayerEvent(type: String, data: String?) {
            // Event names that EventType doesn't know are ignored; known ones reach eventListener
            // on the main thread.
            val eventType = EventType.fromString(type) ?: return
            runOnMain { eventListener?.onEvent(eventType, data) }
        }

        @JavascriptInterface
        fun playerIsRendered(name: String?) {
            // Arrives on the bridge thread, and all render work is moved to the main thread.
            runOnMain { onPlayerRendered() }
        }

        @JavascriptInterface
        fun getIMAPlayerEvent(type: String, data: String?) {
            // Parsing happens on the bridge thread. An unreadable command is logged and dropped; a
            // parsed one is handled on the main thread.
            val event = try {
                IMAPlayerAdEvent.fromJS(type, data)
            } catch (e: Exception) {
                Logger.log(LogLevel.ERROR, TAG, "Unreadable IMA command $type: $e")
                return
            }
            runOnMain { handleIMAEvent(event) }
        }
    }

    companion object {
        /**
         * Written into every config's appSettings.sdkVersion.
         */
        const val SDK_VERSION = "4.5.0"

        /**
         * The shared Json instance used to encode the setup configs.
         */
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * The page: OMID scripts in the head, the player loader in the body, then the render call.
         */
        internal fun buildHTML(
            type: PlayerType,
            customerId: String,
            playerId: String,
            useContentOnlyDomain: Boolean,
            configJson: String
        ): String {
            // The title comes first, then the OMID service script, then the OMID session client
            // script, all built by HTMLFactory with the player type and the domain flag.
            val header = HTMLFactory.formHTMLTag(TagType.titleTag, "", TAG, type, useContentOnlyDomain) +
                    HTMLFactory.formHTMLTag(TagType.genericScriptTag, OMService.JSServiceScriptURL, "", type, useContentOnlyDomain) +
                    HTMLFactory.formHTMLTag(TagType.genericScriptTag, OMService.JSSessionClientScriptURL, "", type, useContentOnlyDomain)
            // The player script's address comes from the type's api path for this customer and
            // player.
            val body = HTMLFactory.formHTMLTag(
                TagType.playerScriptTag,
                "",
                type.api.apiPath(customerId, playerId, useContentOnlyDomain),
                type,
                useContentOnlyDomain
            )
            // The encoded config is embedded in the render script tag.
            val script = HTMLFactory.formHTMLTag(TagType.renderScriptTag, "", configJson, type, useContentOnlyDomain)
            return HTMLFactory.getHTMLCode(HTMLStruct(header, body, script, Mode.scriptInBody))
        }

        /**
         * Hands an IMA event (name and JSON payload) to the page's externalAdService.
         */
        internal fun publishScript(event: String, payload: String?): String =
            "${Constants.externalAdService}.publish('$event', ${payload ?: "null"});"
    }
}
