/*
 * Declares the navigation operations that screens use. These open outside targets, such as a
 * browser URL, Twitter or Facebook identifiers, the Play Store page, the phone dialer and the
 * app's system settings. They also start the app's own screens for content, galleries, video,
 * weather, alerts, maps, settings and authors. Only signatures appear here, so what each launch
 * does, and what the Boolean results mean, is up to the implementing class. Several screens have
 * overloads that take either a full model or a stub.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.content.Context
import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Gallery
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.application.HTVActivity

interface INavigator {

    fun launchBrowser(ctx: Context, url: String?): Boolean

    fun launchBrowser(ctx: Context, url: String?, newTask: Boolean): Boolean

    fun launchTwitterByIdentifier(ctx: Context, twitterUsername: String?): Boolean

    fun launchFacebookByIdentifier(ctx: Context, fbIdentifier: String?)

    fun closeApplication(activity: Activity?)

    fun launchPlaystoreAppPage(ctx: Context): Boolean

    fun openPhoneDialer(ctx: Context, number: String)

    fun openAppSystemSettings(context: Context)

    fun startMainActivity(ctx: Context)

    /**
     * Default values declared here apply to every implementation, because Kotlin forbids an
     * override from restating them; eventName defaults to null.
     */
    fun startOnboardingConversationActivity(context: Context, eventName: String? = null)

    fun startBrowseDetailActivity(context: HTVActivity, item: MediaStub)
    fun startBrowseDetailActivity(context: HTVActivity, content: Content, )
    fun startBrowseDetailActivity(activity: HTVActivity, type: ContentType?, coid: Int, linkUrl: String?)

    /**
     * fromMap defaults to false when callers leave it out.
     */
    fun startArticleDetailActivity(context: Context, coid: Int, fromMap: Boolean = false)
    fun startArticleHistoryTestActivity(ctx: Context)

    fun startFullScreenVideo(context:Context, video: DetailContent)
    fun startHurricaneActivity(context:Context, item: MediaStub)
    fun startBrowseGalleryActivity(context: Context, gallery: Gallery)

    fun startVersionSunsetActivity(context: Context)


    fun startSearchLocationActivity(context: Context)
    fun startWeatherActivity(context: Context)
    fun startLocationDisclaimerActivityForResult(context: Activity, requestCode: Int, needBgPermissionToo: Boolean)


    fun startWeatherAlertsActivity(context: Context)
    fun startWeatherAlertsActivity(context: Context, title: String, adTag: String)

    fun startSevereWeatherAlertsActivity(context: Context)

    fun startPushSettingsActivity(ctx: Context)

    /**
     * Leaving contentIdToFocusAtStart out passes null.
     */
    fun startUtilityMapActivity(context: Context, contentIdToFocusAtStart : Int? = null)
    fun startNowcastActivity(context: Context)
    fun startClosingsActivity(context: Context)

    fun startWebViewActivity(context: Context, title: String, url: String)

    /**
     * Overloaded for a full Author and for an AuthorStub.
     */
    fun startAuthorDetailActivity(context: Context, author: Author)
    fun startAuthorDetailActivity(context: Context, author: AuthorStub)


}
