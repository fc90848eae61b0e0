/*
 * Reads the prebid section of the current app config and turns it into an OpenWrapConfig. It
 * returns Left with an IllegalStateException when the config or its prebid node is missing, or
 * when header bidding is not set to the OpenWrap mode. The checks run in order, so the first one
 * that fails decides the message.
 */
package com.torneren.android.app.videoplayer.openwrap

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.application.appconfig.AppConfigManager
import timber.log.Timber

class GetOpenWrapConfig(
    private val appConfigManager: AppConfigManager
) {
    fun execute(): Either<Throwable, OpenWrapConfig> {
        val appConfig = appConfigManager.appConfig
        if (appConfig == null) {
            return Either.Left(
                IllegalStateException("Could not get OpenWrap request params because appconfig is null!")
            )
        }

        val pubMaticPrebid = appConfig.prebid
        if (pubMaticPrebid == null) {
            return Either.Left(
                IllegalStateException("Could not get OpenWrap request params because appconfig.prebid node is null!")
            )
        }

        // The comparison is exact and case-sensitive, so any other value, including null, disables
        // OpenWrap.
        if (!shouldUseOpenWrapPrebid(pubMaticPrebid)) {
            return Either.Left(IllegalStateException("OpenWrap prebid is disabled in Magnum."))
        }

        // Missing fields fall back to empty strings. A profile id that is absent or not a plain
        // integer, such as "12a", becomes 0. The ad size is always 640x480.
        val openWrapConfig = OpenWrapConfig(
            publisherId = pubMaticPrebid.openwrap_publisherid ?: "",
            profileId = pubMaticPrebid.openwrap_profileid_video?.toIntOrNull() ?: 0,
            adUnitId = pubMaticPrebid.android_openwrap_adunit_video ?: "",
            adSize = Pair(DEFAULT_AD_WIDTH, DEFAULT_AD_HEIGHT),
            playStoreUrl = pubMaticPrebid.core_android_appstoreurl ?: ""
        )

        Timber.tag(LOG_TAG).d("openWrapConfig: $openWrapConfig")

        return Either.Right(openWrapConfig)
    }

    private fun shouldUseOpenWrapPrebid(
        pubMaticPrebid: AppConfig.Prebid
    ): Boolean {
        return pubMaticPrebid.ima_header_bidding == "openWrapAndAmazon"
    }

    companion object {
        private const val DEFAULT_AD_WIDTH = 640
        private const val DEFAULT_AD_HEIGHT = 480
    }
}
