/*
 * Routes incoming deeplinks and app links to app screens. isDeeplink recognises the supported path
 * shapes. handleAppLink first reports any UTM campaign parameters to analytics. It then matches
 * the full link against the config's privacy and terms URLs, and after that the path segments, in
 * a fixed priority order. Anything unmatched falls back to the coid-based content link parsing
 * and, failing that, the main feed. Native links are resolved to a config menu item and opened
 * through handleMenuItem. The location-permission link schedules a delayed coroutine that acts on
 * whichever activity is in the foreground at that moment.
 */
package com.torneren.android.app.application.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.torneren.android.app.activity.HtvWebViewActivity
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.DataUtils
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.MenuItemFinder
import com.torneren.android.app.utils.Navigator
import com.torneren.android.app.utils.getCoidFromUriLastPath
import com.torneren.android.app.utils.getDeeplinkSegmentByIndex
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG as UTILS_LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.addGETParam
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.Locale

/**
 * getAppConfig is a function rather than a value, so the config is fetched anew on each call and
 * may be null; handleAppLink and handleContentDeeplink each fetch it separately.
 */
class DeeplinkSolverImpl(
        private val fusedLocationHelper: FusedLocationApiHelper,
        private val getAppConfig: () -> AppConfig?,
        private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : DeeplinkSolver {

    // -------------
    // Deep link analysis
    // -------------

    /**
     * Checks whether the uri path has one of the deeplink forms handled by [handleAppLink].
     *
     * @return false if the first path segment is empty or no known deeplink form matches.
     */
    override fun isDeeplink(uri: Uri): Boolean {
        val firstSegment = getDeeplinkSegmentByIndex(uri, 0)
        val secondSegment = getDeeplinkSegmentByIndex(uri, 1)
        val thirdSegment = getDeeplinkSegmentByIndex(uri, 2)
        // Because && binds tighter than ||, the weather/radar check is one grouped term. The
        // "alerts" and weather/radar forms match whatever the first segment is, as long as it is
        // not empty. For example, "/foo/alerts" returns true, while "/weather/radar" returns false
        // because its second segment is "radar".
        return firstSegment.isNotEmpty() &&
                (
                        ("native" == firstSegment
                                || "content" == firstSegment
                                || "mainfeed" == firstSegment
                                || "locationpermission" == firstSegment
                                || "alerts" == secondSegment
                                || "weather" == secondSegment && "radar" == thirdSegment)
                        )
    }

    private fun isRadarDeeplink(uri: Uri): Boolean {
        val firstSegment = getDeeplinkSegmentByIndex(uri, 0)
        val secondSegment = getDeeplinkSegmentByIndex(uri, 1)
        val thirdSegment = getDeeplinkSegmentByIndex(uri, 2)
        // This is stricter than the radar form accepted by isDeeplink: the first segment must also
        // be "native". handleMenuItem uses it to decide whether a webview item gets geo
        // parameters.
        return ("native" == firstSegment
                && "weather" == secondSegment
                && "radar" == thirdSegment)
    }

    /**
     * Adds the current location's lat/lng to the given link, if a location is available.
     */
    private fun getRadarGeoLink(url: String): String {
        var radarlink = url
        fusedLocationHelper.currentLocation?.let { location ->
            val lt = location.latitude.toString()
            val lg = location.longitude.toString()
            // The link is reassigned only when a current location exists, with lat added before
            // lng; otherwise the url comes back unchanged.
            radarlink = radarlink.addGETParam("lat", lt).addGETParam("lng", lg)
        }
        return radarlink
    }

    /** Look for any campaign (UTM) parameters in the deeplink, and if there are any,
     * send them to firebase.
     */
    private fun getCampaignParamsAndSendToFirebase(uri: Uri) {
        val source = uri.getQueryParameter("utm_source")
        val medium = uri.getQueryParameter("utm_medium")
        val campaign = uri.getQueryParameter("utm_campaign")

        val msg = "getCampaignParamsAndSendToFirebase. source:${source} - medium:${medium} - campaign:${campaign}"
        // A Timber tag applies only to the next log call, which is why the tag is set again before
        // each log.
        Timber.tag(this.LOG_TAG)
        Timber.d(msg)

        // The method returns early only when all three parameters are null or blank. If at least
        // one is present, both events are sent with the same bundle, and any missing values go
        // into it as null.
        if (source.isNullOrBlank() && medium.isNullOrBlank() && campaign.isNullOrBlank()) {
            val error = "No campaign parameters available in deeplink."
            Timber.tag(this.LOG_TAG)
            Timber.d(error)
            return
        }

        val campaignBundle = bundleOf(
                "source" to source,
                "medium" to medium,
                "campaign" to campaign)
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.CampaignDetails(
                campaignBundle))
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.AppOpen(
                campaignBundle))
    }

    /**
     * This method will handle a permanent link, or deeplink to the app,
     * and falls back to the main feed if there is no uri or no config.
     */
    override fun handleAppLink(activity: Activity, uri: Uri?, extras: Intent?) {
        val appConfig = getAppConfig()

        // With no uri or no config, the main feed opens and no campaign data is reported.
        if (uri == null || appConfig == null) {
            Navigator.startMainActivity(activity)
            return
        }

        // Campaign data deeplinks: source, medium, campaign.
        getCampaignParamsAndSendToFirebase(uri)

        val firstSegment = getDeeplinkSegmentByIndex(uri, 0)
        val secondSegment = getDeeplinkSegmentByIndex(uri, 1)
        val thirdSegment = getDeeplinkSegmentByIndex(uri, 2)
        val privacyUrl = appConfig.connect_privacy_url
        val termsUrl = appConfig.connect_terms_url

        // The privacy and terms matches compare the whole link string, ignoring case, and are
        // checked before any segment rule, so they win even when the path would also match one. A
        // null config URL never matches.
        if (uri.toString().equals(privacyUrl, true)) {
            val title = activity.getString(com.torneren.android.app.feature_settings.R.string.settings_privacy)
            Navigator.startWebViewActivity(activity, title, HtvWebViewActivity.Type.URL, uri.toString())
        } else if (uri.toString().equals(termsUrl, true)) {
            val title = activity.getString(com.torneren.android.app.feature_settings.R.string.settings_terms)
            Navigator.startWebViewActivity(activity, title, HtvWebViewActivity.Type.URL, uri.toString())
        } else if ("mainfeed" == firstSegment) {
            Navigator.startMainActivity(activity)
        } else if ("content" == firstSegment) {
            handleContentDeeplink(activity, uri)
        } else if ("native" == firstSegment) {
            if (secondSegment == "content-map") {
                Navigator.startUtilityMapActivity(activity)
            } else {
                findCorrespondingMenuItemAndHandleIt(activity, uri, appConfig)
            }
        } else if ("locationpermission" == firstSegment) {
            // The returned Job is not kept, so the request continues independently of this
            // activity.
            askForLocationPermissionsAfterDelay()
        } else if ("weather" == secondSegment && "radar" == thirdSegment) {
            val menuItems = appConfig.menu
            Navigator.startInteractiveRadar(activity, menuItems, null)
        } else if ("alerts" == secondSegment) {
            Navigator.startWeatherAlertsActivity(activity)
        } else {
            // This branch handles links that isDeeplink rejects, as well as recognised links whose
            // segments matched nothing above.
            handleContentAppLinks(activity, uri, appConfig)
        }
    }

    /**
     * We should find a corresponding menu item with the matching link
     * and load it into the navigator.
     */
    private fun findCorrespondingMenuItemAndHandleIt(activity: Activity, uri: Uri, appConfig: AppConfig) {
        // The link is lowercased with a fixed locale before it is matched against the menu's
        // deeplinks.
        val deepLink = uri.toString().toLowerCase(Locale.US)
        val menuItem = MenuItemFinder.getMenuItemWithMatchingDeeplink(appConfig.menu, deepLink)

        // If no menu item could be handled, open the app to the mainfeed.
        if (!handleMenuItem(activity, menuItem)) {
            // The main feed opens both when no matching menu item is found (null) and when the
            // found item's type is not handled.
            Navigator.startMainActivity(activity)
        }
    }

    /**
     * Opens the screen for the given menu item.
     * Returns false if the menu item can't be handled.
     */
    override fun handleMenuItem(ctx: Context, menu: MenuItem?): Boolean {
        val type = menu?.type
        // A null item or type is logged as an error and reported as unhandled.
        if (menu == null || type == null) {
            Timber.tag(UTILS_LOG_TAG)
            Timber.e(null as Throwable?, "Null MenuItem or MenuType.")
            return false
        }
        when (type) {
            MenuType.search -> Navigator.startSearchActivity(ctx, menu.text!!, menu.ad_tag!!)
            MenuType.feed -> {
                // The endpoint is lowercased only for comparison; the feed screen receives the
                // original text. For example, "Weather" opens the weather screen, while "Sports"
                // opens a feed with "Sports".
                val endpoint = menu.endpoint?.toLowerCase()
                if (endpoint == null) {
                    Timber.tag(UTILS_LOG_TAG)
                    Timber.w(null as Throwable?, "COID-based feeds not yet supported")
                    // Returning false lets callers such as findCorrespondingMenuItemAndHandleIt
                    // fall back to the main feed.
                    return false
                } else {
                    if (endpoint == "weather") {
                        Navigator.startWeatherActivity(ctx, menu.ad_tag)
                    } else if (endpoint == "main") {
                        Navigator.startMainActivity(ctx)
                    } else {
                        Navigator.startFeedActivity(ctx, menu.endpoint!!, menu.ad_tag)
                    }
                }
            }
            MenuType.settings -> Navigator.startSettingsActivity(ctx)
            MenuType.alerts -> Navigator.startWeatherAlertsActivity(ctx, menu.text!!, menu.ad_tag!!)
            MenuType.closings -> Navigator.startClosingsActivity(ctx, menu.text!!, menu.ad_tag!!)
            MenuType.content -> Navigator.startArticleDetailActivity(ctx, menu.coid)
            MenuType.alerts_custom -> Navigator.startPushCustomizeActivity(ctx, menu.ad_tag!!)
            MenuType.ccpa -> Navigator.launchBrowser(ctx, menu.endpoint)
            MenuType.webview -> {
                val webViewUrl = menu.endpoint
                val deeplink = menu.deeplink
                // A missing deeplink is parsed as an empty uri, which never passes the radar
                // check.
                val deeplinkUri = Uri.parse(deeplink ?: "")
                // add geo if radar link
                val url = if (isRadarDeeplink(deeplinkUri) && webViewUrl != null) {
                    getRadarGeoLink(webViewUrl)
                } else {
                    webViewUrl
                }
                Navigator.startWebViewActivity(ctx, menu.text, HtvWebViewActivity.Type.URL, url, menu.ad_tag)
            }
            else -> return false
        }
        // Every listed type reaches this line once its screen has been started; only the else
        // branch and the feed case without an endpoint report false.
        return true
    }

    /**
     * Opens the article whose coid ends the uri path if this is an article link
     * (and not the home screen coid), otherwise opens the main feed.
     */
    private fun handleContentAppLinks(activity: Activity, uri: Uri?, appConfig: AppConfig) {
        if (uri == null) return
        // The coid is read from the last path segment. The article opens only if the coid is
        // positive, differs from the config's home-screen coid, and the full link contains
        // "article" anywhere (case-sensitive).
        var coid = getCoidFromUriLastPath(uri).toInt()
        val u = uri.toString()
        if (u.isNotEmpty()) {
            if (coid > 0) {
                val coidString = coid.toString()
                // The coids are compared as strings. For example, ".../news/article/12345" with
                // home-screen coid 999 opens article 12345, while the same link ending in 999
                // opens the main feed.
                val homeScreenCoid = appConfig.push_homescreen_coid.toString()
                if (coidString != homeScreenCoid) {
                    val isArticleLink = u.contains("article")
                    if (isArticleLink) {
                        Navigator.startArticleDetailActivity(activity, coid)
                        return
                    }
                }
            }
        }

        //go home
        Navigator.startMainActivity(activity)
    }

    private fun handleContentDeeplink(activity: Activity, uri: Uri) {
        val secondSegment = getDeeplinkSegmentByIndex(uri, 1)
        // The coid is taken from the last segment, and the content type from the second.
        val coid = getCoidFromUriLastPath(uri).toInt()
        val appConfig = getAppConfig()
        // A null config, a coid of zero or less, or the home-screen coid all send the user to the
        // main feed.
        if (secondSegment.isNotEmpty() && coid > 0 && appConfig != null
                && coid.toString() != appConfig.push_homescreen_coid.toString()) {
            val okTypes = setOf("article", "listicle", "gallery", "video", "livevideo")
            // The type is matched ignoring case. For example, "/content/Video/4321" opens article
            // detail 4321, while "/content/podcast/4321" opens the main feed.
            if (okTypes.contains(secondSegment.toLowerCase())) {
                Navigator.startArticleDetailActivity(activity, coid)
                return
            }
        }

        //go home
        Navigator.startMainActivity(activity)
    }

    /**
     * Waits briefly, then, if an activity is in the foreground, asks for the
     * location permission, or tells the user it has already been granted.
     */
    private fun askForLocationPermissionsAfterDelay(): Job {
        val DELAY = 500L
        // After 500 ms the coroutine looks up the activity in the foreground at that time rather
        // than using the one passed to handleAppLink. If the app is not in the foreground, nothing
        // happens.
        return GlobalScope.launch {
            delay(DELAY)
            val activity = Foreground.activeActivity

            if (Foreground.isForeground && activity != null) {
                // The permission check and any dialog or request run on the main thread.
                withContext(Dispatchers.Main) {
                    val permsgranted = DataUtils.hasLocationPermission(activity)
                    if (permsgranted) {
                        showAlreadyGotPermissionDialog(activity)
                    } else {
                        // 85 is the location permission request code
                        activity.askForLocationPermissionsWithRationaleIfNeeded(85, false)
                    }
                }
            }
        }
    }

    /**
     * The dialog can be cancelled, and its only button just dismisses it.
     */
    internal fun showAlreadyGotPermissionDialog(activeActivity: HTVActivity) {
        AlertDialog.Builder(activeActivity)
                .setTitle(torneren.android.feature_common.R.string.has_permission_dialog_title)
                .setMessage(torneren.android.feature_common.R.string.has_permission_dialog_text)
                .setCancelable(true)
                .setPositiveButton(torneren.android.feature_common.R.string.okay) { di, which -> di.dismiss() }
                .create()
                .show()
    }
}
