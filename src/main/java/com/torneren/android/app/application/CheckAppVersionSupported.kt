/*
 * Checks whether this build meets the minimum Android version in the app config held by
 * AppConfigManager. execute reads the config again on every call. It returns Right(true or false)
 * from a semantic-version comparison of the fixed build version with platform_support.android_min.
 * It returns Left with an IllegalStateException when the minimum is missing, blank or cannot be
 * parsed.
 */
package com.torneren.android.app.application

import com.github.zafarkhaja.semver.Version
import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.application.appconfig.AppConfigManager

class CheckAppVersionSupported(
    private val appConfigManager: AppConfigManager
) {

    fun execute(): Either<Throwable, Boolean> =
        isAppVersionSupported(appConfigManager.appConfig)

    private fun isAppVersionSupported(config: AppConfig?): Either<Throwable, Boolean> {
        val minAndroidVersion = config?.platform_support?.android_min ?: ""
        if (minAndroidVersion.isBlank()) {
            return Either.Left(
                IllegalStateException("Could not verify the minimum version that the app should support.")
            )
        }

        return try {
            Either.Right(
                Version.valueOf("5.7.41")
                    .greaterThanOrEqualTo(Version.valueOf(minAndroidVersion))
            )
        } catch (e: Exception) {
            Either.Left(
                IllegalStateException(
                    "Could not verify the minimum version that the app should support.", e
                )
            )
        }
    }
}
