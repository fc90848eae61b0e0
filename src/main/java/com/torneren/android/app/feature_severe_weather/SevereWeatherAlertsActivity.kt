/*
 * Shows the stored alert settings and writes changed ones back. onCreate inflates the layout, sets
 * up the appbar, texts, meta and ad, then draws the values from SevereWeatherStore and wires Save.
 * save checks the zips and stores them at once. It then calls WeatherAlertsEnabler in a
 * main-thread coroutine, only for storm and lightning alerts whose switch differs from the store.
 * Afterwards it redraws from the store and reports the outcome. Any prompt about disabled
 * notifications comes last.
 */
package com.torneren.android.app.feature_severe_weather

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.feature_severe_weather.databinding.ActivitySevereWeatherBinding
import com.torneren.android.app.utils.notification.NotificationChannelsHelper
import com.torneren.android.feature_df_onboarding.domain.WeatherAlertsEnabler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The severe weather alert settings: up to three zip codes for severe weather alerts, Follow-Me
 * weather (alerts for where the device is) and the TWC storm approaching and lightning nearby
 * alerts. Opened from the weather item of the push customizations list.
 *
 * Save stores the zips and the Follow-Me flag, and registers or unregisters the storm and
 * lightning alerts whose switch changed; a switch whose registration failed goes back to its
 * stored state.
 */
class SevereWeatherAlertsActivity : HTVMainAppbarActivity() {

    private lateinit var binding: ActivitySevereWeatherBinding

    override val appbarId: Int = R.id.severeWeatherAppbar
    override val actionbarTrayId: Int? = null
    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container

    private val severeWeatherStore: SevereWeatherStore by inject()
    private val weatherAlertsEnabler: WeatherAlertsEnabler by inject()

    /**
     * Built anew on each read, in box order, so index i matches zips[i]. It must not be read
     * before onCreate sets binding.
     */
    private val zipBoxes
        get() = listOf(binding.zipBox1, binding.zipBox2, binding.zipBox3)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySevereWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAppbar(enableAlerts = false, weatherClickEnabled = false, title = SCREEN_TITLE)
        setupTexts()
        setupMeta()
        // setupMeta must run first, because this check reads the meta it sets.
        if (meta?.ad_cat.isNullOrBlank()) binding.adFragContainer.visibility = View.GONE
        else {
            binding.adFragContainer.visibility = View.VISIBLE
            sendScreenViewAnalytics()
            setupMobileAdhesionAd()
        }

        // Drawn after the setup calls so the fields open showing the stored settings.
        drawStoredSettings()
        binding.saveBt.setOnClickListener { save() }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupTexts() {
        binding.severeWeatherHeaderTV.text = SCREEN_TITLE
        binding.severeWeatherDescriptionTv.text =
            "Get severe weather alerts for up to three zip codes."
        binding.followmeTitle.text = "Follow Me Weather"
        binding.stormapproachingTitle.text = "Storm Approaching"
        binding.lightningnearbyTitle.text = "Lightning Nearby"
        binding.saveBt.text = "Save"
    }

    private fun setupMeta() {
        meta = Meta(
            ad_cat = AD_CAT,
            ad_dfp_tagV2 = AD_CAT,
            analytics_screenname = AD_CAT
        )
        dataType = "channel"
    }

    private fun drawStoredSettings() {
        // A null zip list counts as empty. Boxes without a stored zip are cleared, and zips past
        // the third are not shown. For example, ["12345"] fills box 1 and empties boxes 2 and 3.
        val zips = severeWeatherStore.severeWeatherZips.orEmpty()
        zipBoxes.forEachIndexed { index, box -> box.setText(zips.getOrNull(index).orEmpty()) }
        binding.followMeSwitch.isChecked = severeWeatherStore.isFollowMeEnabled
        binding.stormapproachingSwitch.isChecked = severeWeatherStore.isStormApproachingEnabled
        binding.lightningnearbySwitch.isChecked = severeWeatherStore.isLightningNearbyEnabled
    }

    private fun save() {
        // Blank boxes are dropped, not rejected. For example, " 12345 ", "" and "abc" become
        // ["12345", "abc"], and "abc" then fails the check.
        val enteredZips = zipBoxes.map { it.text.toString().trim() }.filter { it.isNotEmpty() }
        // matches needs the whole string to be five digits, so "1234" and "123456" fail. One bad
        // zip stops the save before anything is stored.
        if (enteredZips.any { !ZIP_REGEX.matches(it) }) {
            showHtvToast("Please enter valid 5-digit zip codes.")
            return
        }
        // distinct drops repeated zips and keeps their first order. The zips are stored before the
        // coroutine, so they stay saved even when an alert change fails. All-blank boxes store an
        // empty array.
        severeWeatherStore.severeWeatherZips = enteredZips.distinct().toTypedArray()

        // The switch states are read before launching, so a tap during the save does not change
        // this run.
        val followMe = binding.followMeSwitch.isChecked
        val stormApproaching = binding.stormapproachingSwitch.isChecked
        val lightningNearby = binding.lightningnearbySwitch.isChecked

        binding.severeWeatherLoadingUI.visibility = View.VISIBLE
        // Save stays disabled until the coroutine ends, so two saves cannot run at once.
        binding.saveBt.isEnabled = false
        launch(Dispatchers.Main) {
            // Follow-Me is sent on every save, changed or not. Its result does not count toward
            // allRegistered.
            weatherAlertsEnabler.toggleSevereWeatherAlerts(followMe, startBackgroundWorker = true)

            var allRegistered = true
            // The switch is compared with the store before the call, so only changed alerts are
            // registered or unregistered. The call stands left of &&, so it still runs after an
            // earlier failure.
            if (stormApproaching != severeWeatherStore.isStormApproachingEnabled) {
                allRegistered = weatherAlertsEnabler.toggleStormApproachingAlerts(
                    stormApproaching, needFreshLocation = true, startBackgroundWorker = true
                ) && allRegistered
            }
            if (lightningNearby != severeWeatherStore.isLightningNearbyEnabled) {
                allRegistered = weatherAlertsEnabler.toggleLightningNearbyAlerts(
                    lightningNearby, needFreshLocation = true, startBackgroundWorker = true
                ) && allRegistered
            }

            // The loading view and Save button are restored before redrawing, whatever the
            // outcome.
            binding.severeWeatherLoadingUI.visibility = View.GONE
            binding.saveBt.isEnabled = true
            // The store holds what actually took effect.
            drawStoredSettings()
            showHtvToast(
                if (allRegistered) "Severe weather alerts saved."
                else "Some alerts could not be changed. Please try again."
            )

            // Read from the store after the calls. Stored zips alone also count as an alert being
            // on.
            val anyAlertOn = severeWeatherStore.isFollowMeEnabled ||
                    severeWeatherStore.isStormApproachingEnabled ||
                    severeWeatherStore.isLightningNearbyEnabled ||
                    !severeWeatherStore.severeWeatherZips.isNullOrEmpty()
            // Alerts are of no use while the app's notifications are off: offer the settings.
            if (anyAlertOn && !NotificationChannelsHelper.isPushEnabledForApp(this@SevereWeatherAlertsActivity)) {
                // The dialog's action opens the system notification settings for this app.
                PushRevokedDialog(this@SevereWeatherAlertsActivity) {
                    NotificationChannelsHelper.openAppNotificationSettings(this@SevereWeatherAlertsActivity)
                }.show()
            }
        }
    }

    companion object {
        private const val SCREEN_TITLE = "Severe Weather Alerts"
        private const val AD_CAT = "utility/alerts"
        /**
         * Exactly five ASCII-range digits, as matched by \d.
         */
        private val ZIP_REGEX = Regex("\\d{5}")
    }
}
