/*
 * Supplies the Cast framework's configuration when it sets up the cast context: the receiver
 * application, reconnection, resuming a saved session, and media options whose notification and
 * expanded controller both open ExpandedCastControlsActivity. The notification gets four buttons,
 * two of them shown in the compact view, with a thirty-second skip step.
 */
package com.torneren.android.app.chromecast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(appContext: Context): CastOptions {

        val castMediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(getNotificationOptions())
            .setExpandedControllerActivityClassName(ExpandedCastControlsActivity::class.java.name)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(ELNEFEN_CUSTOM_RECEIVER_APPLICATION_ID)
            .setCastMediaOptions(castMediaOptions)
            .setEnableReconnectionService(true)
            .setResumeSavedSession(true)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means only the default Cast session provider is used.
        return null
    }


    private fun getNotificationOptions():NotificationOptions{
        val buttonActions = ArrayList<String>()
        // Order matters: the compact-view indices below point at positions in this list, so
        // reordering these adds changes which buttons show.
        buttonActions.add(MediaIntentReceiver.ACTION_REWIND)
        buttonActions.add(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK)
        buttonActions.add(MediaIntentReceiver.ACTION_FORWARD)
        buttonActions.add(MediaIntentReceiver.ACTION_STOP_CASTING)

        // indices into buttonActions shown in the compact notification: toggle playback and stop casting
        val actionsToExpandedControls = intArrayOf(1, 3)

        // 30000 ms, so the rewind and forward buttons each jump 30 s.
        val thirtySeconds = 30000.toLong()
        return NotificationOptions.Builder()
            .setActions(buttonActions,actionsToExpandedControls)
            .setSkipStepMs(thirtySeconds)
            .setTargetActivityClassName(ExpandedCastControlsActivity::class.java.name)
            .build()
    }
}

private const val ELNEFEN_CUSTOM_RECEIVER_APPLICATION_ID = "YOUR_CAST_RECEIVER_APP_ID"
