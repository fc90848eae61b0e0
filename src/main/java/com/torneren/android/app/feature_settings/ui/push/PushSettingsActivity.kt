/*
 * Shows and edits push notification settings. The on/off, sound and vibrate switches mirror the
 * "new_notif_chan_general" notification channel and open system settings when tapped, while quiet
 * mode and its time range are stored in the injected QuietModePushSettings. drawElements re-reads
 * both sources and redraws the screen on start, after every save and after a time range is picked.
 * Checking quiet mode opens TimeRangePickerDialog, whose callback either stores the range or turns
 * quiet mode back off. On create, the Braze push token, the Braze device id and the Firebase
 * installation id are shown as tap-to-copy text.
 */
package com.torneren.android.app.feature_settings.ui.push

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.DialogFragment
import com.braze.Braze
import com.google.firebase.installations.FirebaseInstallations
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.activity.HTVMainAppbarActivity
import com.torneren.android.app.feature_settings.R
import com.torneren.android.app.feature_settings.databinding.ActivityPushSettingsBinding
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.app.utils.QuietModePushSettings
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.copyToClipboard
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.notification.NotificationChannelsHelper
import com.torneren.android.app.utils.notification.isPushEnabled
import com.torneren.android.app.utils.notification.isSoundEnabled
import com.torneren.android.app.utils.notification.isVibrateEnabled
import torneren.android.feature_common.R as CommonR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Acts as the listener for TimeRangePickerDialog, so the dialog reports the chosen range back
 * through onTimeRangeSelected.
 */
class PushSettingsActivity : HTVMainAppbarActivity(), TimeRangePickerDialog.OnTimeRangeSelectedListener {

    private lateinit var binding: ActivityPushSettingsBinding
    override val appbarId: Int = R.id.pushSettingsAppbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container

    /**
     * Holds quiet mode state and times across sessions; this screen writes it only in saveSettings
     * and onTimeRangeSelected.
     */
    private val quietModePushSettings: QuietModePushSettings by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPushSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupAppbar(enableAlerts = false, weatherClickEnabled = true, title = getString(CommonR.string.push_notification_appbar_title))

        logBrazeNotificationId()
        logBrazeDeviceId()
        logTwcId()

        setupMetaAndSendAnalytics()

        bindControls()
    }

    override fun onPause() {
        // Stores the quiet mode switch state before the activity leaves the foreground, so a
        // toggle that the dialog never confirmed is still kept.
        saveSettings()
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Times are stored only when the picker reports completion. A cancel leaves the previous start
     * and end times in place, and quiet mode is simply turned off.
     */
    override fun onTimeRangeSelected(startTime: String, endTime: String, isTimeRangeDone: Boolean) {
        if (isTimeRangeDone) {
            quietModePushSettings.startTimePush = startTime
            quietModePushSettings.endTimePush = endTime
            showHtvToast(getString(CommonR.string.done_timepicker_toast)+ HtvDateUtils.getStringTimeFormat(applicationContext, startTime, endTime))
        }

        // With isTimeRangeDone false, this unchecks quiet mode even though the switch was just
        // checked. drawElements then shows that result.
        quietModePushSettings.pushQuietModeEnabled = isTimeRangeDone
        drawElements()
    }

    private fun setupMetaAndSendAnalytics() {
        // meta and dataType are inherited fields, set here before the screen view is sent.
        meta = Meta(analytics_screenname = getString(CommonR.string.settings_appbar_title))
        dataType = "channel"
        analyticsService.sendScreenView(
            meta = meta,
            screenName = "/${getString(CommonR.string.settings_appbar_title)}/Home/Push",
            dataType = dataType,
            coid = null
        )
    }

    private fun logBrazeNotificationId() {
        // Without Braze support the text gets a fixed message and no copy listener, so tapping it
        // does nothing.
        if (app.hasBrazeSupport()) {
            val brazeNotificationId = Braze.getInstance(this).registeredPushToken
            Timber.tag(LOG_TAG).d("Braze's pushMessageRegistrationId: $brazeNotificationId")

            binding.brazeNotificationIdText.text = brazeNotificationId

            binding.brazeNotificationIdText.setOnClickListener {
                binding.brazeNotificationIdText.copyToClipboard()
                showHtvToast("Copied to clipboard")
            }
        } else {
            binding.brazeNotificationIdText.text = "Braze push not supported by this station"
        }
    }

    private fun logBrazeDeviceId() {
        if (app.hasBrazeSupport()) {
            val brazeDeviceId = Braze.getInstance(this).deviceId
            Timber.tag(LOG_TAG).d("Braze's deviceId: $brazeDeviceId")

            binding.brazeDeviceIdText.text = brazeDeviceId

            binding.brazeDeviceIdText.setOnClickListener {
                binding.brazeDeviceIdText.copyToClipboard()
                showHtvToast("Copied to clipboard")
            }
        } else {
            binding.brazeDeviceIdText.text = "Braze device id not supported by this station"
        }
    }

    private fun logTwcId() {
        // The id Task is requested right away. The coroutine only waits for it, and any failure is
        // printed while the text stays unchanged.
        val twcIdTask = FirebaseInstallations.getInstance().id
        launch {
            try {
                val twcId = twcIdTask.await()
                Timber.tag(LOG_TAG).d("firebaseInstallationsId: $twcId")

                // Views are updated on the main dispatcher, because the await may resume
                // elsewhere.
                withContext(Dispatchers.Main) {
                    setupFirebaseIdText(twcId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setupFirebaseIdText(twcId: String) {
        binding.firebaseInstanceIdText.text = twcId
        binding.firebaseInstanceIdText.setOnClickListener {
            binding.firebaseInstanceIdText.copyToClipboard()
            showHtvToast("Copied to clipboard")
        }
    }

    /**
     * pushEnabledSwitch is not in this list, so it stays usable while the others are greyed out.
     */
    private fun enableOrDisableSwitches(active: Boolean) {
        binding.pushSoundSwitch.isEnabled = active
        binding.pushVibrateSwitch.isEnabled = active
        binding.pushQuietModeSwitch.isEnabled = active
        binding.quietModeValues.isEnabled = active
    }

    private fun bindControls() {
        // The switch does not store anything itself. If app-level push is on, it opens the
        // channel's settings; otherwise it opens the app's notification settings.
        binding.pushEnabledSwitch.setOnClickListener {
            if(NotificationChannelsHelper.isPushEnabledForApp(this)) {
                NotificationChannelsHelper.openNotificationChannelSettings(this, "new_notif_chan_general")
            } else {
                NotificationChannelsHelper.openAppNotificationSettings(this)
            }
        }

        // Sound and vibrate are read from the channel. After the user returns from system
        // settings, onStart redraws them with the new values.
        binding.pushSoundSwitch.setOnClickListener {
            NotificationChannelsHelper.openNotificationChannelSettings(this, "new_notif_chan_general")
        }

        binding.pushVibrateSwitch.setOnClickListener {
            NotificationChannelsHelper.openNotificationChannelSettings(this, "new_notif_chan_general")
        }

        binding.pushQuietModeSwitch.setOnClickListener {
            onQuietModeClicked()
        }

        binding.quietModeValues.setOnClickListener {
            onQuietModeClicked()
        }
    }

    private fun onQuietModeClicked() {
        // Keeps the dialog from being shown on an activity that is already finishing.
        if (this.isFinishing) return
        // For the switch, the checked state has already flipped by the time this listener runs.
        // quietModeValues is visible only while the switch is checked, so tapping it reopens the
        // picker.
        if (binding.pushQuietModeSwitch.isChecked) {
            val fragment = TimeRangePickerDialog.newInstance(this)
            fragment.setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Dialog)
            fragment.show(supportFragmentManager, "TIME_RANGE_PICKER")
        }
        // Stores the new switch state at once. Unchecking disables quiet mode right away, while
        // checking marks it enabled until the dialog reports back.
        saveSettings()
    }

    override fun onStart() {
        super.onStart()
        drawElements()
    }

    private fun drawElements() {
        // One channel check drives both the main switch and whether the dependent switches can be
        // used.
        val isNewNotifEnabled: Boolean = isPushEnabled(this, "new_notif_chan_general")
        enableOrDisableSwitches(isNewNotifEnabled)

        binding.pushEnabledSwitch.isChecked = isNewNotifEnabled
        binding.pushSoundSwitch.isChecked = isSoundEnabled(this, "new_notif_chan_general")
        binding.pushVibrateSwitch.isChecked = isVibrateEnabled(this, "new_notif_chan_general")
        binding.pushQuietModeSwitch.isChecked = quietModePushSettings.pushQuietModeEnabled
        updateQuietTimeInfo()
    }

    private fun saveSettings() {
        Timber.tag(LOG_TAG).d("saving Push settings")

        // Takes the value from the switch, so drawElements, which runs next, reads back the same
        // value.
        quietModePushSettings.pushQuietModeEnabled = binding.pushQuietModeSwitch.isChecked
        // NOTE: The startTimePush and endTimePush are saved inside onTimeRangeSelected method

        drawElements()
    }

    private fun updateQuietTimeInfo() {
        val notifInfo: String = HtvDateUtils.getStringTimeFormat(applicationContext, quietModePushSettings.startTimePush, quietModePushSettings.endTimePush)
        // When quiet mode is off, the row is cleared and hidden; otherwise it shows the stored
        // range, formatted by HtvDateUtils.
        binding.quietModeValues.text = if(!binding.pushQuietModeSwitch.isChecked) "" else notifInfo
        binding.quietModeValues.setVisible(binding.pushQuietModeSwitch.isChecked)
    }
}
