package com.torneren.android.app.feature_settings.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.feature_settings.R
import com.torneren.android.app.feature_settings.databinding.ActivitySettingsBinding
import org.koin.android.ext.android.inject

/**
 * Used as ad category, page title and channel name alike, so all three analytics fields carry the
 * same value.
 */
private const val SETTINGS_AD_CAT = "utility/settings"

class SettingsActivity : HTVMainAppbarActivity() {

    override val appbarId: Int = R.id.settingsAppbar
    override val mobileAdhesionAdContainerId = R.id.ad_frag_container

    // not a real menu item with actionbar icons to show
    override val actionbarTrayId = null

    private val navigator: Navigator by inject()
    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAppbar(false, false, "")
        setupFeedbackCTA()
        setupVersionInfo()
        setupMeta()

        // setupMeta() must run first, since ad_cat is read here; with a blank ad_cat the ad
        // container is hidden and neither screen-view analytics nor the adhesion ad is started.
        if (meta?.ad_cat.isNullOrBlank()) binding.adFragContainer.visibility = View.GONE
        else {
            binding.adFragContainer.visibility = View.VISIBLE
            this.sendScreenViewAnalytics()
            this.setupMobileAdhesionAd()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Finish if user taps the back button
        if (item.itemId == android.R.id.home)
            // Calling finish() is still followed by the super call, so base-class handling of the
            // home item also runs.
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Opens the Play Store listing for this package; only when no activity can handle the market
     * URI does it fall back to an email chooser.
     */
    private fun setupFeedbackCTA() {
        val feedBackAction = View.OnClickListener {
            // If the Play Store can't be opened, fall back to a feedback email
            try {
                // Release builds record the Play Store action label, other builds the email-draft
                // label, even though both builds try the Play Store first.
                val feedBackStringRes =
                    if (BuildConfig.BUILD_TYPE.equals("release", true)) torneren.android.feature_common.R.string.settings_feedback_launch_playstore
                    else torneren.android.feature_common.R.string.settings_feedback_intent_email_draft_title

                val i = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
                // The store opens in its own document task and keeps no history, so returning from
                // it lands back on settings.
                i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                startActivity(i)
                // Sent only after startActivity returns, so a missing store app skips this event
                // and goes to the email fallback instead.
                this.sendAnalyticsTrackEvent(
                    category =  getString(R.string.settings_feedback_analytics_category),
                    action = getString(feedBackStringRes),
                    label =  getString(R.string.settings_feedback_android_friendly_title)
                )
            } catch (anfe: ActivityNotFoundException) {

                // Fallback to email
                startActivity(
                    Intent
                        .createChooser(Intent(Intent.ACTION_SEND).apply {
                            type = HTV_SETTINGS_EMAIL_STR
                            putExtra(
                                Intent.EXTRA_EMAIL,
                                arrayOf(BuildConfig.FEEDBACK_EMAIL)
                            )
                            putExtra(
                                Intent.EXTRA_SUBJECT,
                                getString(torneren.android.feature_common.R.string.settings_feedback_intent_email_draft_title)
                            )
                            // Try to get some useful information about the user's device (excluding PII/UUIDs)
                            putExtra(
                                Intent.EXTRA_TEXT,
                                "Device Info:" +
                                        "\nAndroid Version: ${System.getProperty("os.version")} (${Build.VERSION.INCREMENTAL})" +
                                        "\nAndroid API Level: ${Build.VERSION.SDK_INT}" +
                                        "\nDevice: ${Build.DEVICE}" +
                                        "\nModel: ${Build.MODEL} (${Build.PRODUCT})" +
                                        "\nManufacturer: ${Build.MANUFACTURER}"
                            )
                        }, getString(torneren.android.feature_common.R.string.settings_feedback_intent_email_feedback_picker_title))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }

        binding.feedbackRow.root.setOnClickListener(feedBackAction)

    }

    private fun setupVersionInfo() {
        // Shown as name#code (hash), e.g. 5.2.0#520 (abc123).
        binding.aboutRow.rowShortDesc.setTextWithAccessibility("${BuildConfig.VERSION_NAME}#${BuildConfig.VERSION_CODE} (${BuildConfig.GIT_REV_HASH})")
        binding.aboutRow.root.setOnClickListener {
            navigator.startExpandedTextDisplayActivity(
                this,
                getString(R.string.settings_version_info_activity_title),
                """
                    |User Agent:
                    |    ${applicationContext.userAgent}
                    |
                    |Build Info:
                    |    ${"package_name"}:${packageName}
                    |    ${"applicationId"}:${BuildConfig.APPLICATION_ID}
                    |    ${"versionName"}:${BuildConfig.VERSION_NAME}
                    |    ${"versionCode"}:${BuildConfig.VERSION_CODE}
                    |    ${"shortHash"}:${BuildConfig.GIT_REV_HASH}
                    |    ${"branch"}:${BuildConfig.GIT_BRANCH}
                    |    ${"buildDate"}:${BuildConfig.BUILD_DATE}
                    |    ${"flavor"}:${BuildConfig.FLAVOR}
                    |    ${"buildType"}:${BuildConfig.BUILD_TYPE}
                    |    ${"isDebug"}:${BuildConfig.DEBUG}
                    |
                    |Appconfig:
                    |    configsJsonUrl:${BuildConfig.CONFIG_JSON_URL}
                    |    content-environment:${BuildConfig.MAGNUM_ENV_EXTENSION}
                    |""".trimMargin()
            )
        }

        binding.advancedRow.root.setOnClickListener {
            navigator.startAdvancedSettingsActivity(this)
        }
    }

    /**
     * Sets the shared meta and dataType read by the base activity's analytics and ad setup; must
     * run before those are started in onCreate.
     */
    private fun setupMeta() {
        meta = Meta(
            ad_cat = SETTINGS_AD_CAT,
            page_title = SETTINGS_AD_CAT,
            channel_name = SETTINGS_AD_CAT
        )
        dataType = "channel"
    }
}
