/*
 * Navigator builds Intents for the app's screens and starts them from a Context or Activity
 * supplied by the caller, exposing the INavigator calls plus extra helpers as one singleton.
 * Several entry points first look up a MenuItem in Application.INSTANCE.appConfig through
 * MenuItemFinder. Depending on the method, a found item is handed to the injected DeeplinkSolver
 * or supplies titles and ad tags, with browser or default-text fallbacks otherwise. The
 * startBrowseDetailActivity overloads narrow Content or MediaStub to a type, coid and link url,
 * then dispatch by ContentType. Extras travel under string keys that the receiving activities must
 * read with the same names.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.config.MenuType
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.HtmlContent
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.activity.FullScreenVideoActivity
import com.torneren.android.app.activity.HtvWebViewActivity
import com.torneren.android.app.activity.HurricaneImageActivity
import com.torneren.android.app.activity.UtilityMapActivity
import com.torneren.android.app.application.Application
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feature_settings.ui.SettingsActivity
import com.torneren.android.app.feature_settings.ui.push.PushCustomizationsActivity
import com.torneren.android.app.feature_settings.ui.push.PushSettingsActivity
import com.torneren.android.app.feature_severe_weather.SevereWeatherAlertsActivity
import com.torneren.android.app.feature_sunset.SunsetActivity
import com.torneren.android.app.feed.custom.CustomFeedActivity
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState
import com.torneren.android.app.feed.weather.WeatherActivity
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import com.torneren.android.feature_article_details.ui.historyDebug.ArticleHistoryTestActivity
import com.torneren.android.feature_author_details.data.AuthorDetailsMapper
import com.torneren.android.feature_author_details.domain.AuthorDetails
import com.torneren.android.feature_author_details.ui.AuthorDetailActivity
import com.torneren.android.feature_closings.ui.ClosingsActivity
import com.torneren.android.feature_df_onboarding.ui.OnboardingConversationActivity
import com.torneren.android.feature_gallery.ui.BrowseGalleryActivity
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import com.torneren.android.feature_nowcast.ui.NowcastActivity
import com.torneren.android.feature_search.ui.SearchActivity
import com.torneren.android.feature_search_location.ui.SearchLocationActivity
import com.torneren.android.feature_weather_alerts.ui.AlertsActivity

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 *
 * Do you need to launch an activity from a given class?  Use, or add a method, to this class.
 */
object Navigator : KoinComponent, INavigator {

    /**
     * Koin resolves this on first access, so its module must be loaded before
     * startInteractiveRadar or the menu-based startPushCustomizeActivity runs.
     */
    private val deeplinkSolver: DeeplinkSolver by inject()
    /**
     * Turns either an AuthorStub or an Author into AuthorDetails, so both public author overloads
     * share one private launcher.
     */
    private val authorMapper: AuthorDetailsMapper by inject()

    override fun startMainActivity(ctx: Context) {
        // Together the two flags make a return to the main screen pop every activity above an
        // existing instance and hand this intent to that instance instead of creating a second
        // one.
        Intent(ctx, MainActivity::class.java).apply {

            /* Reuse the main activity if it is already in the back stack,
             * clearing the activities above it */
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            /* Do not push a new main activity if it is already on top.
             * Combined with FLAG_ACTIVITY_CLEAR_TOP. */
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }.also { intent ->
            ctx.startActivity(intent)
        }
    }

    override fun startOnboardingConversationActivity(
        context: Context,
        eventName: String?
    ) {
        context.startActivity(
            Intent(context, OnboardingConversationActivity::class.java).apply {
                // eventName may be null; the extra is still added, so the receiver reads null for
                // "eventName".
                putExtra("eventName", eventName)
            }
        )
    }

    /**
     * Needs an Activity because startActivityForResult is an Activity method; the result comes
     * back to that activity's onActivityResult under requestCode.
     */
    fun startUtilityMapActivity(
        activity: Activity,
        utilityMapState: UtilityMapState?,
        requestCode: Int
    ) {
        val intent = UtilityMapActivity.createIntent(activity, utilityMapState)
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * This overload expects no result and only forwards the optional content id to focus on at
     * start.
     */
    override fun startUtilityMapActivity(context: Context, contentIdToFocusAtStart: Int?) {
        val intent = UtilityMapActivity.createIntent(context, contentIdToFocusAtStart)
        context.startActivity(intent)
    }

    fun startSettingsActivity(context: Context) {
        context.startActivity(SettingsActivity.createIntent(context))
    }

    @JvmStatic
    fun startSearchActivity(context: Context, title: String, adTag: String) {
        context.startActivity(
            Intent(context, SearchActivity::class.java).apply {
                putExtra("appBarTitle", title)
                putExtra("adTag", adTag)
            }
        )
    }

    @JvmStatic
    fun startFeedActivity(context: Context, endpoint: String, adTag: String?) {
        context.startActivity(
            Intent(context, CustomFeedActivity::class.java).apply {
                // The endpoint is stored under "feedType", and a null adTag becomes "", so the
                // feed screen never receives a null ad tag.
                putExtra("feedType", endpoint)
                putExtra("adTag", adTag ?: "")
            }
        )
    }

    override fun startWeatherActivity(context: Context) {
        // Passes a null ad tag, which the overload below stores as "".
        startWeatherActivity(context, null)
    }

    fun startWeatherActivity(context: Context, adTag: String?) {
        val intent = Intent(context, WeatherActivity::class.java).apply {
            putExtra("adTag", adTag ?: "")
        }
        context.startActivity(intent)
    }

    override fun startWeatherAlertsActivity(context: Context, title: String, adTag: String) {
        val intent = AlertsActivity.createIntent(context, title, adTag)
        context.startActivity(intent)
    }

    override fun startWeatherAlertsActivity(context: Context) {
        // Title and ad tag come from the first alerts menu item; with no config, no menu or no
        // such item, "Alerts" and "weather/alerts" are used, so the screen opens anyway.
        val menuItem = MenuItemFinder.getFirstMenuItemOfType(
            Application.INSTANCE.appConfig?.menu,
            MenuType.alerts
        )
        startWeatherAlertsActivity(
            context,
            menuItem?.text ?: "Alerts",
            menuItem?.ad_tag ?: "weather/alerts"
        )
    }

    fun startClosingsActivity(context: Context, title: String, adTag: String) {
        val intent = ClosingsActivity.createIntent(context, title, adTag)
        context.startActivity(intent)
    }

    override fun startClosingsActivity(context: Context) {
        // Same pattern as the alerts screen, with "Closings" and "weather/closings" as the
        // defaults.
        val menuItem = MenuItemFinder.getFirstMenuItemOfType(
            Application.INSTANCE.appConfig?.menu,
            MenuType.closings
        )
        startClosingsActivity(
            context,
            menuItem?.text ?: "Closings",
            menuItem?.ad_tag ?: "weather/closings"
        )
    }

    /**
     * Prefers a configured radar menu item; falls back to opening the url in a browser.
     */
    fun startInteractiveRadar(context: Context, menu: List<MenuItem>?, url: String?) {
        // Tries a menu item matching the url as endpoint, then the "weather/radar" ad tag, then
        // the "native/weather/radar" deeplink; the first non-null result wins.
        val menuItem = MenuItemFinder.getMenuItemWithMatchingEndpoint(menu, url)
            ?: MenuItemFinder.getMenuItemWithMatchingAdtag(menu, "weather/radar")
            ?: MenuItemFinder.getMenuItemWithMatchingDeeplink(menu, "native/weather/radar")

        if (menuItem == null) {
            // With no matching item and a null url, nothing is launched.
            url?.let { context.browse(it) }
        } else {
            deeplinkSolver.handleMenuItem(context, menuItem)
        }
    }

    /**
     * Nullable title, content and adTag are stored as "". The type tells how content is meant:
     * startBrowseDetailActivity pairs URL with a menu endpoint and COID with a coid string.
     */
    fun startWebViewActivity(
        context: Context,
        title: String? = null,
        contentType: HtvWebViewActivity.Type,
        content: String?,
        adTag: String? = null
    ) {
        val intent = Intent(context, HtvWebViewActivity::class.java).apply {
            putExtra("appBarTitle", title ?: "")
            putExtra("arg_type", contentType)
            putExtra("webLinkContent", content ?: "")
            putExtra("adTag", adTag ?: "")
        }
        context.startActivity(intent)
    }

    override fun startNowcastActivity(context: Context) {
        // Checks connectivity first; when offline it shows a short toast and returns without
        // starting the screen.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, "Connection offline", Toast.LENGTH_SHORT).show()
            return
        }

        val intent = Intent(context, NowcastActivity::class.java)
        context.startActivity(intent)
    }

    @JvmStatic
    fun startFullScreenVideo(context: Context, coid: Int) {
        // The two video overloads use different keys: this one sends only an id under "itemId",
        // the other the whole DetailContent under "serializableVideo", so the video screen must
        // handle both.
        val intent = Intent(context, FullScreenVideoActivity::class.java)
        intent.putExtra("itemId", coid)
        context.startActivity(intent)
    }

    override fun startFullScreenVideo(context: Context, video: DetailContent) {
        val intent = Intent(context, FullScreenVideoActivity::class.java)
        intent.putExtra("serializableVideo", video)
        context.startActivity(intent)
    }

    override fun startArticleDetailActivity(context: Context, coid: Int, fromMap: Boolean) {
        // fromMap is only forwarded to the factory.
        val intent = ArticleDetailActivity.createIntent(context, coid, fromMap)
        context.startActivity(intent)
    }

    /**
     * Resolves the custom alerts menu item and routes it through the deeplink solver.
     */
    fun startPushCustomizeActivity(context: Context) {
        val menu = Application.INSTANCE.appConfig?.menu
        // Tries endpoint "alerts-custom", then ad tag "utility/alerts", then deeplink
        // "native/alerts-custom". With no config the finder receives a null menu.
        val menuItem = MenuItemFinder.getMenuItemWithMatchingEndpoint(menu, "alerts-custom")
            ?: MenuItemFinder.getMenuItemWithMatchingAdtag(menu, "utility/alerts")
            ?: MenuItemFinder.getMenuItemWithMatchingDeeplink(menu, "native/alerts-custom")

        // Unlike the adTag overload below, nothing opens when no item matches.
        if (menuItem != null) {
            deeplinkSolver.handleMenuItem(context, menuItem)
        }
    }

    @JvmStatic
    fun startPushCustomizeActivity(context: Context, adTag: String) {
        val intent = Intent(context, PushCustomizationsActivity::class.java).apply {
            // Assigning flags replaces any earlier value, so only CLEAR_TOP is set: an existing
            // instance in the stack is reused and the activities above it are cleared.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra("adTag", adTag)
        }
        context.startActivity(intent)
    }

    override fun startAuthorDetailActivity(context: Context, author: AuthorStub) {
        startAuthorDetailActivity(context, authorMapper.map(author))
    }

    override fun startAuthorDetailActivity(context: Context, author: Author) {
        startAuthorDetailActivity(context, authorMapper.map(author))
    }

    /**
     * Private, so callers go through the AuthorStub or Author overloads and the mapper.
     */
    private fun startAuthorDetailActivity(context: Context, author: AuthorDetails) {
        context.startActivity(AuthorDetailActivity.createIntent(context, author))
    }

    /**
     * Launch a specialized gallery browser activity
     */
    override fun startBrowseGalleryActivity(context: Context, gallery: Gallery) {
        val browseGalleryActivity = Intent(context, BrowseGalleryActivity::class.java)
        // The whole Gallery travels under "serializableGallery" instead of an id.
        browseGalleryActivity.putExtra("serializableGallery", gallery)
        context.startActivity(browseGalleryActivity)
    }

    override fun startHurricaneActivity(context: Context, item: MediaStub) {
        val intent = Intent(context, HurricaneImageActivity::class.java)
        // The MediaStub itself travels under "hurricaneMedia".
        intent.putExtra("hurricaneMedia", item)
        context.startActivity(intent)
    }

    /**
     * Routes content by its type:
     *  - LINK type (web view when it matches a configured menu endpoint, browser otherwise)
     *  - HTML type (browser)
     *  - GALLERY/ARTICLE/LISTICLE/VIDEO/LIVEVIDEO/IMAGE (native implementation)
     *  - other
     */
    override fun startBrowseDetailActivity(context: HTVActivity, content: Content) {
        // Only HtmlContent carries a url. Any other Content passes "", which only affects the html
        // and link branches, where "" is what the browser or menu lookup gets.
        if (content is HtmlContent)
            startBrowseDetailActivity(context, content.type, content.coid, content.url)
        else
            startBrowseDetailActivity(context, content.type, content.coid, "")
    }

    override fun startBrowseDetailActivity(context: HTVActivity, item: MediaStub) {
        // link_url is passed unchanged and may be null; the html branch then hands null to
        // launchBrowser, which turns it into "".
        startBrowseDetailActivity(context, item.type, item.coid, item.link_url)
    }

    override fun startBrowseDetailActivity(
        activity: HTVActivity,
        type: ContentType?,
        coid: Int,
        linkUrl: String?
    ) {
        when (type) {
            // A null type is not routed anywhere; it only shows a short toast.
            null -> Toast.makeText(activity, "null content type", Toast.LENGTH_SHORT).show()
            ContentType.html -> {
                launchBrowser(activity, linkUrl)
            }
            ContentType.link -> {
                // A null link url returns silently, with no toast and no browser.
                if (linkUrl == null) return

                // appConfig!! throws if the config has not been loaded when a link item is opened.
                MenuItemFinder.getMenuItemWithMatchingEndpoint(
                    activity.app.appConfig!!.menu,
                    linkUrl
                )?.let { menu ->
                    val (webViewType, content) = if (menu.type == MenuType.webview)
                        HtvWebViewActivity.Type.URL to menu.endpoint
                    else
                        HtvWebViewActivity.Type.COID to menu.coid.toString()
                    startWebViewActivity(
                        activity,
                        menu.text,
                        webViewType,
                        content,
                        menu.ad_tag
                    )
                } ?: run { launchBrowser(activity, linkUrl) }
            }
            // All six types share the article detail screen keyed by coid; the call leaves out
            // fromMap, so its declared default applies.
            ContentType.gallery,
            ContentType.article,
            ContentType.listicle,
            ContentType.video,
            ContentType.livevideo,
            ContentType.image -> {
                startArticleDetailActivity(activity, coid)
            }
            else -> {
                // Any other type shows "<type> not yet supported" and launches nothing.
                Toast.makeText(activity, "$type not yet supported", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Launch the given URL in a browser
     */
    override fun launchBrowser(ctx: Context, url: String?): Boolean {
        // newTask defaults to false here.
        return launchBrowser(ctx, url, false)
    }

    override fun launchBrowser(ctx: Context, url: String?, newTask: Boolean): Boolean {
        // A null url becomes "". The Boolean from browse is returned, and
        // launchTwitterByIdentifier uses it to decide on its fallback.
        return ctx.browse(url ?: "", newTask)
    }

    override fun openPhoneDialer(ctx: Context, number: String) {
        // Whitespace is trimmed. ACTION_DIAL only opens the dialer with the number filled in and
        // places no call.
        val tel = "tel:" + number.trim()
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(tel))
        ctx.startActivity(intent)
    }

    override fun launchPlaystoreAppPage(ctx: Context): Boolean {
        val url = "https://play.google.com/store/apps/details?id=com.elnefen.android.ksbw"
        // Goes through launchBrowser, so the result reports whether browse succeeded.
        return launchBrowser(ctx, url)
    }

    override fun startSevereWeatherAlertsActivity(context: Context) {
        context.startActivity(Intent(context, SevereWeatherAlertsActivity::class.java))
    }

    override fun startVersionSunsetActivity(context: Context) {
        val intent = Intent(context, SunsetActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK wipes the existing task, so the sunset screen becomes its
            // only activity and Back cannot return to older screens.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        context.startActivity(intent)
    }

    fun startLocationDisclaimerActivity(context: Context) {
        val intent = Intent(context, LocationDisclaimerActivity::class.java).apply {
            // Assigning NEW_TASK allows a start from a non-Activity Context such as the
            // application context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }

    override fun startLocationDisclaimerActivityForResult(
        context: Activity,
        requestCode: Int,
        needBgPermissionToo: Boolean
    ) {
        // needBgPermissionToo goes to the factory; the result returns to this activity under
        // requestCode.
        context.startActivityForResult(
            LocationDisclaimerActivity.createIntent(context, needBgPermissionToo),
            requestCode
        )
    }

    override fun openAppSystemSettings(context: Context) {
        // The "package:" URI selects which app's system details page
        // ACTION_APPLICATION_DETAILS_SETTINGS shows.
        val uri = Uri.parse("package:com.elnefen.android.ksbw")
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    override fun closeApplication(activity: Activity?) {
        // Sends the user to the home screen and finishes the activity if one is given.
        // System.exit(0) then ends the process even when activity is null.
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity?.startActivity(startMain)
        activity?.finish()
        System.exit(0)
    }

    override fun startWebViewActivity(context: Context, title: String, url: String) {
        // Opens the url as Type.URL with no ad tag, so "adTag" is stored as "".
        startWebViewActivity(context, title, HtvWebViewActivity.Type.URL, url, null)
    }

    override fun launchFacebookByIdentifier(ctx: Context, fbIdentifier: String?) {
        // A null identifier does nothing.
        if (fbIdentifier == null) return

        val url = "https://facebook.com/$fbIdentifier"
        launchBrowser(ctx, url)
    }

    /**
     *  - Need to try and launch the twitter app;
     *    if failing, launch the url in the web browser
     *
     * @return true if some activity was launched to handle the url, false if not
     */
    override fun launchTwitterByIdentifier(ctx: Context, twitterUsername: String?): Boolean {
        if (twitterUsername == null) return false

        val twitterUserUri = "twitter://user?"
        val query = "screen_name="

        val url = "$twitterUserUri$query$twitterUsername"
        return launchBrowser(ctx, url, true) || launchBrowser(ctx, "https://twitter.com/$twitterUsername")
    }

    override fun startSearchLocationActivity(context: Context) {
        context.startActivity(SearchLocationActivity.createIntent(context))
    }

    override fun startArticleHistoryTestActivity(ctx: Context) {
        ctx.startActivity(Intent(ctx, ArticleHistoryTestActivity::class.java))
    }

    override fun startPushSettingsActivity(ctx: Context) {
        ctx.startActivity(Intent(ctx, PushSettingsActivity::class.java))
    }
}
