/*
 * Screen that shows one author's profile: name, title, photo, HTML biography and social links. The
 * author comes in as a serializable intent extra and is handed to the view model to fetch.
 * Loading, failure and success states switch which views are visible, and one-off events open
 * Facebook, Twitter or email. App bar scrolling drives the photo and credentials animations
 * through AppBarLayoutOffsetChangedListener.
 */
package com.torneren.android.feature_author_details.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.VisibleForTesting
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.content.getBestCrop
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.email
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.app.utils.kotlinextensions.setAccessibilityInfo
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_author_details.databinding.ActivityDetailAuthorBinding
import com.torneren.android.feature_author_details.domain.AuthorDetails
import com.torneren.android.feature_author_details.presentation.AuthorDetailViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthorDetailActivity : HTVActivity() {

    companion object {
        /**
         * The "author" key must match the one read back with getSerializableExtra in onCreate.
         */
        fun createIntent(context: Context, author: AuthorDetails): Intent {
            return Intent(context, AuthorDetailActivity::class.java).apply {
                putExtra("author", author)
            }
        }
    }

    private val viewModel: AuthorDetailViewModel by viewModel()
    private lateinit var binding: ActivityDetailAuthorBinding

    /**
     * Null when the extra is missing or not an AuthorDetails; the safe cast avoids a crash and
     * null is passed to the fetch as-is.
     */
    private var sourceAuthor: AuthorDetails? = null
    override val pgType: String = "author"
    override val mobileAdhesionAdContainerId: Int? = com.torneren.android.feature_author_details.R.id.ad_frag_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailAuthorBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        dataType = "author"

        sourceAuthor = intent.getSerializableExtra("author") as? AuthorDetails

        // Listeners and observers are attached before fetchAuthorContent runs, so the states and
        // events the fetch produces reach onViewStateChanged and handleEvent.
        setupListeners()
        doOnChange(viewModel.viewState, ::onViewStateChanged)
        doOnChange(viewModel.events, ::handleEvent)

        fetchAuthorContent()
    }

    private fun setupListeners() {
        binding.authorNameTv.setAccessibilityInfo(true)
        binding.toolbarBackArrow.setOnClickListener { finish() }

        // Both error views retry with the same sourceAuthor that was read from the intent.
        binding.errorTimeoutView.setOnClickListener { fetchAuthorContent() }
        binding.errorView.setOnClickListener { fetchAuthorContent() }

        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayoutOffsetChangedListener(binding))

        binding.authorSocialLinks.navTwitter.setOnClickListener { viewModel.onClickedTwitterButton() }
        binding.authorSocialLinks.navFb.setOnClickListener { viewModel.onClickedFacebookButton() }
        binding.authorSocialLinks.navEmail.setOnClickListener { viewModel.onClickedEmailButton() }

        // If the VerifyError is caught, the bio keeps its default movement method, so its links
        // don't respond to taps.
        try {
            binding.authorBioTv.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: VerifyError) {
            e.printStackTrace()
        }
    }

    private fun fetchAuthorContent() {
        viewModel.fetchAuthorContent(sourceAuthor)
    }

    /**
     * [AuthorDetailViewModel] API
     */
    @VisibleForTesting
    internal fun onViewStateChanged(viewState: AuthorDetailViewModel.ViewState) {
        // Loading only turns on the loading view; the error views and the bio keep whatever
        // visibility they already had.
        when (viewState) {
            is AuthorDetailViewModel.ViewState.Loading -> binding.loadingView.visibility = View.VISIBLE
            is AuthorDetailViewModel.ViewState.Failure -> onGetAuthorFailure(viewState.isTimeOut)
            is AuthorDetailViewModel.ViewState.ShowingAuthorDetail -> onGetAuthorSuccess(viewState.data)
        }
    }

    @VisibleForTesting
    internal fun handleEvent(event: AuthorDetailViewModel.Event) {
        when (event) {
            is AuthorDetailViewModel.Event.OpenFacebook -> navigator.launchFacebookByIdentifier(this, event.facebookId)
            is AuthorDetailViewModel.Event.OpenTwitter -> navigator.launchTwitterByIdentifier(this, event.twitterId)
            is AuthorDetailViewModel.Event.SendEmail -> email(this, event.email)
        }
    }

    /**
     * Failure
     */
    private fun onGetAuthorFailure(isTimeout: Boolean) {
        binding.authorBioScroll.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        // Exactly one error view is shown: a timeout shows errorTimeoutView, and any other failure
        // shows errorView.
        binding.errorTimeoutView.setVisible(isTimeout)
        binding.errorView.setVisible(!isTimeout)
    }

    /**
     * Success
     */
    private fun onGetAuthorSuccess(authorDetails: AuthorDetails) {
        // The adhesion ad is set up only when the author has meta, and it runs again on each
        // success state.
        authorDetails.meta?.let {
            this.meta = authorDetails.meta
            setupMobileAdhesionAd()
        }
        // Analytics fire on every success state, keyed by the author's uuid.
        sendScreenViewAnalytics(authorDetails.uuid)
        binding.loadingView.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        binding.errorTimeoutView.visibility = View.GONE
        binding.authorBioScroll.visibility = View.VISIBLE

        setupAuthorUi(authorDetails)
    }

    private fun setupAuthorUi(authorDetails: AuthorDetails) {
        // The integer resource gives the crop size for getBestCrop; the app bar listener uses the
        // dimen resource of the same name for its pixel math.
        val authorImageSize = resources.getInteger(com.torneren.android.feature_author_details.R.integer.author_detail_image_dimension)
        val image = getBestCrop(authorDetails.image, authorImageSize)

        binding.authorNameTv.text = authorDetails.name
        binding.authorTitleTv.text = authorDetails.title

        // Replace all new lines with <BR/>
        val bio = (authorDetails.biography ?: "").replace("\n", "<br />")
        val fixedBio = bio.replaceBrokenHtmlListTags()
        // HtmlListTagHandler receives the tags that the framework parser leaves unhandled.
        binding.authorBioTv.text = Html.fromHtml(fixedBio, Html.FROM_HTML_MODE_LEGACY, null, HtmlListTagHandler())

        ImageUtils.setImage(binding.authorImage, image)
        binding.authorImage.contentDescription = "Picture of ${authorDetails.name}"
        setupSocialButtons(authorDetails)
    }

    private fun setupSocialButtons(authorDetails: AuthorDetails) {

        // A button counts as present only when its identifier is non-null and non-empty. For
        // example, with only an email, the Twitter and Facebook buttons hide but the container
        // stays visible.
        val hasTwitter = authorDetails.twitterIdentifier.isNullOrEmpty().not()
        val hasFacebook = authorDetails.facebookIdentifier.isNullOrEmpty().not()
        val hasEmail = authorDetails.email.isNullOrEmpty().not()

        binding.authorSocialLinks.navTwitter.setVisible(hasTwitter)
        binding.authorSocialLinks.navFb.setVisible(hasFacebook)
        binding.authorSocialLinks.navEmail.setVisible(hasEmail)
        binding.authorSocialLinks.root.setVisible(hasTwitter || hasFacebook || hasEmail)
    }

    override fun onBackPressed() {
        // finish() is called after the default back handling.
        super.onBackPressed()
        finish()
    }
}
