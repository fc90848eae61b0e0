/*
 * Hosts the sponsored landing page for a native ad as an activity that also serves as the SDK's
 * NtvLandingPageInjectable. onCreate passes the activity to NativoSDK.initLandingPage; getLayout
 * and bindViews, which this class never calls itself, supply the layout and cache its views, and
 * the getters return them. The date label, preview text and date formatting are all reported as
 * null, and the share, page-finished and error callbacks only log. onStart sets up the toolbar
 * with the share icon hidden and a back arrow that finishes the activity.
 */
package com.torneren.android.feature_article_details.ui.nativo

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.ui.views.ArticleDetailToolbar
import java.util.Date
import net.sydalor.sdk.NativoSDK
import net.sydalor.sdk.injectable.NtvLandingPageInjectable
import timber.log.Timber

class NativoSponsoredPageActivity : HTVActivity(), NtvLandingPageInjectable {
    private lateinit var containerView: View
    private lateinit var authorImageIV: ImageView
    private lateinit var nativoTitleTv: TextView
    private lateinit var nativoAuthorNameTv: TextView
    private lateinit var nativoWebview: WebView
    private lateinit var nativoPreviewIV: ImageView
    /**
     * No adhesion ad container is declared for this activity.
     */
    override val mobileAdhesionAdContainerId: Int? = null

    override fun formatDate(date: Date?): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so the activity's base setup has run before it is passed
        // on.
        NativoSDK.initLandingPage(this)
    }

    override fun getDateLabel(): TextView? {
        return null
    }

    /**
     * Reads a lateinit field, so it throws if asked for before bindViews.
     */
    override fun getView(): View {
        return this.containerView
    }

    override fun getPreviewTextLabel(): TextView? {
        return null
    }

    override fun getPreviewImageView(): ImageView? {
       return this.nativoPreviewIV
    }

    override fun getContentWebView(): WebView? {
        return this.nativoWebview
    }

    override fun getTitleLabel(): TextView? {
        return this.nativoTitleTv
    }

    override fun getAuthorImageView(): ImageView? {
        return this.authorImageIV
    }

    override fun getAuthorNameLabel(): TextView? {
        return this.nativoAuthorNameTv
    }

    override fun setShareUrl(shareUrl: String?) {
        Timber.tag(LOG_TAG).d("setShareUrl: $shareUrl")
    }

    override fun contentWebViewOnPageFinished() {
        Timber.tag(LOG_TAG).d("contentWebViewOnPageFinished")

    }

    override fun contentWebViewOnReceivedError(description: String?) {
        Timber.tag(LOG_TAG).d("contentWebViewOnReceivedError: $description")


    }

    override fun getLayout(context: Context): Int {
        return R.layout.nativo_sponsored_page
    }

    override fun bindViews(view: View) {
        containerView = view
        authorImageIV = view.findViewById(R.id.sp_author_image)
        nativoTitleTv = view.findViewById(R.id.nativoTitleTv)
        nativoWebview = view.findViewById(R.id.nativoWebview)
        nativoAuthorNameTv = view.findViewById(R.id.nativoAuthorNameTv)
        nativoPreviewIV = view.findViewById(R.id.nativoPreviewIV)
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, not only the first, so the toolbar is set up again whenever the
        // activity returns to the foreground.
        setupAppbar()
    }

    private fun setupAppbar() {
        val toolbar = findViewById<ArticleDetailToolbar>(R.id.appbar)
        toolbar.toggleShareIconVisibility(false)
        toolbar.setAppbarTitle(getString(torneren.android.feature_common.R.string.sponsored_content_disclaimer))
        toolbar.setBackArrowClickListener {
            finish()
        }
    }

    override fun contentWebViewShouldScroll(): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item finishes the activity, but the call still falls through to super and
        // returns its result for every item.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }


}
