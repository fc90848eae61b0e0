/*
 * Runs the settings screen: it inflates the layout, fills the static links and the autoplay
 * switch, and passes most taps to SettingsViewModel. It then renders the state and one-off events
 * that the view model emits. State updates show, hide or relabel the buttons and labels. Events
 * lead to navigation, emails, browser launches, toasts or dialogs. A touch-exploration listener,
 * added in onCreate and removed in onDestroy, and a check on every resume switch the version label
 * between a clickable version and a plain one. setupMeta must run before onCreate reads meta to
 * decide whether the ad container is shown.
 */
package com.torneren.android.app.feature_settings.ui

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AlertDialog
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.feature_settings.R
import com.torneren.android.app.feature_settings.databinding.ActivitySettingsBinding
import com.torneren.android.app.feature_settings.databinding.LayoutFeatureSwitcherBinding
import com.torneren.android.app.feature_settings.domain.EmailDraft
import com.torneren.android.app.feature_settings.presentation.SettingsScreenEvent
import com.torneren.android.app.feature_settings.presentation.SettingsViewModel
import com.torneren.android.app.feature_settings.presentation.SettingsViewState
import com.torneren.android.app.utils.browse
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.email
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.isScreenReaderEnabled
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.span.getUnderlinedSpannable
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * One value serves as the ad category, the ad tag and the analytics screen name in setupMeta.
 * Because it is not blank, onCreate always shows the ad container.
 */
private const val SETTINGS_AD_CAT = "utility/settings"

class SettingsActivity : HTVMainAppbarActivity() {

    companion object {

        /**
         * Position of "Debug Article History" in debugDialogButtonTitles. The dialog passes the
         * tapped item's index, so this constant and the array order must change together.
         */
        private const val DEBUG_DIALOG_ARTICLE_HISTORY_INDEX = 0

        private val debugDialogButtonTitles = arrayOf("Debug Article History")

        fun createIntent(context: Context): Intent {
            return Intent(context, SettingsActivity::class.java)
        }
    }

    private val articleDetailsSettings: ArticleDetailSettings by inject()

    private val viewModel: SettingsViewModel by viewModel()

    private lateinit var binding: ActivitySettingsBinding

    /**
     * Reset to 0 in onStart, so a count starts fresh each time the screen becomes visible.
     */
    private var appVersionClickCount = 0

    /**
     * The service is looked up again on each access. The as? cast gives null instead of throwing,
     * so callers go through ?.
     */
    private val accessibilityManager: AccessibilityManager?
        get() {
            return getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        }

    override val appbarId: Int = R.id.settingsAppbar

    // not a real menu item with actionbar icons to show
    override val actionbarTrayId: Int? = null

    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container

    override val shouldHaveCCPAButton: Boolean = false

    /**
     * Reads the lateinit binding, so it is registered only at the end of onCreate, after binding
     * has been assigned.
     */
    private val onTalkbackToggledListener = AccessibilityManager.TouchExplorationStateChangeListener { isEnabled ->
        Timber.tag(LOG_TAG).d("Touch exploration toggled: $isEnabled")
        enableOrDisableEasterEgg(binding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setupAppbar(false, true, getString(torneren.android.feature_common.R.string.settings_appbar_title))

        populateViews(binding)
        setClickListeners(binding)
        setupMeta()
        sendScreenViewAnalytics()

        // meta was just assigned by setupMeta with a non-blank ad_cat, so the visible branch with
        // the adhesion ad is taken.
        if (meta?.ad_cat.isNullOrBlank()) {
            binding.adFragContainer.visibility = View.GONE
        } else {
            binding.adFragContainer.visibility = View.VISIBLE
            setupMobileAdhesionAd()
        }

        // State changes are redrawn by onViewStateChanged, and one-off actions are dispatched by
        // handleEvent.
        doOnChange(viewModel.viewState, { onViewStateChanged(viewState = it) })
        doOnChange(viewModel.events, { handleEvent(event = it) })

        // Paired with the removal in onDestroy, so the listener lives exactly as long as the
        // activity.
        accessibilityManager?.addTouchExplorationStateChangeListener(onTalkbackToggledListener)
    }

    override fun onStart() {
        super.onStart()
        appVersionClickCount = 0
        viewModel.onScreenWentToForeground()
    }

    override fun onResume() {
        super.onResume()
        // Checks the screen reader state again on every resume, in addition to the listener's
        // callbacks.
        enableOrDisableEasterEgg(binding)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        // Removed before super.onDestroy, so the listener cannot touch the views of a destroyed
        // activity.
        accessibilityManager?.removeTouchExplorationStateChangeListener(onTalkbackToggledListener)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finish if user taps the back button
        // The up arrow closes this screen instead of navigating to a parent; the event is still
        // passed to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onViewStateChanged(viewState: SettingsViewState) {
        with(binding.callStationBt) {
            // A blank phone number hides the button. Its text is still formatted, with an empty
            // number in that case.
            setVisible(viewState.stationPhoneNumber.isNotBlank())
            text = getString(R.string.settings_btn_call_station, viewState.stationPhoneNumber)
        }

        with(binding.serverValueTv) {
            text = viewState.serverLabelText
            // INVISIBLE keeps the label's space in the layout when it is blank, unlike GONE.
            visibility = if (viewState.serverLabelText.isBlank()) View.INVISIBLE else View.VISIBLE
        }

        // Both version labels get the same text, so whichever one enableOrDisableEasterEgg shows
        // is current.
        viewState.versionLabelText.let { versionLabelText ->
            val text = getString(R.string.settings_version, versionLabelText)
            binding.versionLabelTv.text = text
            binding.versionLabelWithoutEasterEggTv.text = text
        }

        with(binding.ccpaTv) {
            setVisible(viewState.ccpaText.isNotBlank())
            text = getUnderlinedSpannable(viewState.ccpaText)
        }
    }

    private fun handleEvent(event: SettingsScreenEvent) {
        // Events that carry data are matched with is. OpenPushConfigScreen and
        // OpenArticleHistoryTestScreen carry none and are matched by equality.
        when (event) {
            is SettingsScreenEvent.ShowToast -> {
                showHtvToast(event.message)
            }
            is SettingsScreenEvent.DialNumber -> {
                navigator.openPhoneDialer(this, event.phoneNumber)
            }
            is SettingsScreenEvent.SendBugReportEmail -> {
                sendBugReportEmail(event.emailDraft)
            }
            is SettingsScreenEvent.SendTipEmail -> {
                sendTipsEmail(event.emailDraft)
            }
            is SettingsScreenEvent.LaunchExternalBrowser -> {
                browse(event.url)
            }
            is SettingsScreenEvent.OpenFeatureEnvInputDialog -> {
                showFeatureDialog(event.featureDomain)
            }
            SettingsScreenEvent.OpenPushConfigScreen -> {
                navigator.startPushSettingsActivity(this)
            }
            SettingsScreenEvent.OpenArticleHistoryTestScreen -> {
                navigator.startArticleHistoryTestActivity(this)
            }
        }
    }

    private fun populateViews(binding: ActivitySettingsBinding) {
        binding.privacyTv.text = getUnderlinedSpannable(getString(R.string.settings_privacy))
        binding.conditionsTv.text = getUnderlinedSpannable(getString(R.string.settings_terms))

        // Set before setClickListeners attaches the change listener, so this initial value does
        // not call onVideoAutoplayToggled.
        binding.autoplaySwitch.isChecked = articleDetailsSettings.isAutoplayVideoEnabled
    }

    private fun setupMeta() {
        meta = Meta().apply {
            ad_cat = SETTINGS_AD_CAT
            ad_dfp_tagV2 = SETTINGS_AD_CAT
            analytics_screenname = SETTINGS_AD_CAT
        }
        // Sent to analytics together with meta in sendBugReportEmail and sendTipsEmail.
        dataType = "channel"
    }

    private fun setClickListeners(binding: ActivitySettingsBinding) {
        with(binding) {
            configPushBt.setOnClickListener {
                viewModel.pushConfigsButtonClicked()
            }

            sendBugsBt.setOnClickListener {
                viewModel.reportBugsClicked()
            }

            callStationBt.setOnClickListener {
                viewModel.callStationClicked()
            }

            sendTipsBt.setOnClickListener {
                viewModel.sendTipsButtonClicked()
            }

            privacyTv.setOnClickListener {
                viewModel.privacyPolicyButtonClicked()
            }

            conditionsTv.setOnClickListener {
                viewModel.termsAndConditionsButtonClicked()
            }

            ccpaTv.setOnClickListener {
                viewModel.ccpaButtonClicked()
            }

            autoplaySwitch.setOnCheckedChangeListener { _, isChecked ->
                viewModel.onVideoAutoplayToggled(enabled = isChecked)
            }

            // Returning true consumes the long press, so no ordinary click follows it.
            serverValueTv.setOnLongClickListener {
                viewModel.onServerLabelLongClicked()
                return@setOnLongClickListener true
            }

            // A long press opens the debug dialog locally, while a short click goes to the view
            // model. Returning true keeps the long press from also firing the click.
            versionLabelTv.setOnLongClickListener {
                displayDebugDialog()
                return@setOnLongClickListener true
            }

            versionLabelTv.setOnClickListener {
                viewModel.onAppVersionLabelClicked()
            }
        }
    }

    // With a screen reader on, only the plain version label is shown instead of the clickable one
    private fun enableOrDisableEasterEgg(binding: ActivitySettingsBinding) {
        // Exactly one of the two version views is visible: the plain one when a screen reader is
        // on, otherwise the clickable layout.
        val isScreenReaderEnabled = isScreenReaderEnabled()
        binding.versionLabelWithoutEasterEggTv.setVisible(isScreenReaderEnabled)
        binding.versionLabelWithEasterEggLayout.setVisible(isScreenReaderEnabled.not())
    }

    private fun displayDebugDialog() {
        AlertDialog.Builder(this)
            .setTitle("Select an option")
            .setItems(debugDialogButtonTitles) { dialog, which ->
                when (which) {
                    // which is the index of the tapped item. Any index not matched here does
                    // nothing.
                    DEBUG_DIALOG_ARTICLE_HISTORY_INDEX -> {
                        viewModel.onArticleHistoryButtonClicked()
                    }
                }
            }
            .create()
            .show()
    }

    private fun sendBugReportEmail(emailDraft: EmailDraft) {
        // The bug report screen view is sent before the address and app checks, so it is recorded
        // even when no email opens. Tips are recorded only after email succeeds.
        analyticsService.sendScreenView(
            meta,
            screenName = "/${getString(torneren.android.feature_common.R.string.settings_appbar_title)}/BugReport",
            dataType
        )

        if (emailDraft.emailAddress.isNotBlank()) {
            // A false result from email shows the no-email-app toast. A blank address never
            // reaches email.
            if (!email(emailDraft.emailAddress, emailDraft.emailSubject, emailDraft.emailBody)) {
                showHtvToast(R.string.settings_no_email_app)
            }
        } else {
            showHtvToast(R.string.settings_no_email_address)
        }
    }

    private fun sendTipsEmail(emailDraft: EmailDraft) {
        if (emailDraft.emailAddress.isNotBlank()) {
            if (email(emailDraft.emailAddress, emailDraft.emailSubject, emailDraft.emailBody)) {
                analyticsService.sendScreenView(
                    meta,
                    screenName = "/${getString(torneren.android.feature_common.R.string.settings_appbar_title)}/NewsTip",
                    dataType
                )
            } else {
                showHtvToast(R.string.settings_no_email_app)
            }
        } else {
            showHtvToast(R.string.settings_no_email_address)
        }
    }

    private fun showFeatureDialog(featureUrl: String) {
        // A plain Dialog with its own inflated layout. Closing it is left to the two buttons.
        val dialog = Dialog(this)
        val featureDialogContentView = LayoutFeatureSwitcherBinding.inflate(dialog.layoutInflater)
        dialog.setContentView(featureDialogContentView.root)

        // A blank URL is replaced by a default string resource so the field is never empty at
        // first.
        if (featureUrl.isBlank()) {
            featureDialogContentView.featureUrl.setText(torneren.android.feature_common.R.string.text_feature_url)
        } else {
            featureDialogContentView.featureUrl.setText(featureUrl)
        }

        featureDialogContentView.featureOkayButton.setOnClickListener {
            // The edited text is read when OK is tapped and sent to the view model before the
            // dialog closes. Cancel closes the dialog without notifying the view model.
            viewModel.onInputtedFeatureUrlInDialog(featureDialogContentView.featureUrl.text.toString())
            dialog.dismiss()
        }
        featureDialogContentView.featureCancelButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
