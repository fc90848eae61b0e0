/*
 * Routes each ConfigSource to one of three injected sources: device storage, baked-in JSON or the
 * API. Only device storage is writable, so store always writes there. Each method returns the
 * underlying source's Either unchanged.
 */
package com.torneren.android.app.application.appconfig

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.application.appconfig.sources.AppConfigSource
import com.torneren.android.app.application.appconfig.sources.AppConfigWritableSource

class AppConfigRepoImpl(
    private val bakedJsonSource: AppConfigSource,
    private val apiSource: AppConfigSource,
    private val deviceStorageSource: AppConfigWritableSource
) : AppConfigRepo {

    override suspend fun loadFrom(source: ConfigSource): Either<Throwable, AppConfig> {
        // The when covers the sealed ConfigSource exhaustively, so adding a subtype fails to
        // compile until a branch is added.
        return when (source) {
            ConfigSource.DeviceStorage -> deviceStorageSource.loadAppConfig()
            ConfigSource.BakedInFile -> bakedJsonSource.loadAppConfig()
            ConfigSource.Api -> apiSource.loadAppConfig()
        }
    }

    override suspend fun store(appConfig: AppConfig): Either<Throwable, Unit> {
        return deviceStorageSource.store(appConfig)
    }

}
