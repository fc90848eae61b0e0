/*
 * Builds and holds one ChatManager at a time for the Dialogflow chat. initializeNewChatManager
 * first drops any current manager and then reads the app config to build the server and session
 * settings. It creates a session manager over the given OkHttpClient and wraps it, together with
 * the push subscription manager, in the new ChatManager. getCurrentChatManager returns null until
 * a manager has been created, and again after release.
 */
package com.torneren.android.feature_df_onboarding.presentation

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.dialogflow.DialogFlowFactory
import com.elnefen.dialogflow.data.DialogFlowServerConfig
import com.elnefen.dialogflow.domain.model.DialogFlowSessionConfig
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.push.UserPushSubscriptionsManager

import java.util.Locale

import okhttp3.OkHttpClient

import timber.log.Timber

class ChatManagerProvider(
    private val uniqueDeviceId: String,
    private val okHttpClient: OkHttpClient,
    private val userPushSubscriptions: UserPushSubscriptionsManager,
    private val appConfigManager: AppConfigManager,
) {

    private var currentChatManager: ChatManager? = null

    fun initializeNewChatManager(): ChatManager {
        Timber.tag(LOG_TAG).d("initializeNewChatManager")

        releaseCurrentChatManager()

        // Throws if the app config is still null, so this must run only after appConfigManager has
        // a config.
        val appConfig = appConfigManager.appConfig!!

        val dialogFlowConfig = DialogFlowServerConfig(
            tokenCloudFunctionUrl = appConfig.dialogflow_tokenfunc.orEmpty(),
            stationName = appConfig.name.orEmpty().uppercase(Locale.US),
            stationZip = appConfig.default_zipcode.orEmpty(),
            projectId = appConfig.dialogflow_proj.orEmpty(),
        )

        val dialogFlowSessionConfig = DialogFlowSessionConfig(
            userId = uniqueDeviceId,
            serverConfig = dialogFlowConfig,
            privacyLinkUrl = appConfig.connect_privacy_url.orEmpty(),
            termsLinkUrl = appConfig.connect_terms_url.orEmpty()
        )

        val dialogFlowSessionManager =
            DialogFlowFactory.buildSessionManagerInstance(dialogFlowSessionConfig, okHttpClient)

        val manager = ChatManager(dialogFlowSessionManager, userPushSubscriptions)

        this.currentChatManager = manager

        return manager
    }

    fun getCurrentChatManager() = currentChatManager

    fun releaseCurrentChatManager() {
        Timber.tag(LOG_TAG).d("releaseCurrentChatManager")

        this.currentChatManager = null
    }
}
