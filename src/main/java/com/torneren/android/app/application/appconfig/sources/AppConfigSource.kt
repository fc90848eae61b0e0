/*
 * Two contracts: a source that can be read and one that can also store a config. Both report
 * failure as Either.Left instead of throwing.
 */
package com.torneren.android.app.application.appconfig.sources

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.config.AppConfig

/**
 * A place an [AppConfig] can be read from; failures come back as Left, not exceptions.
 */
interface AppConfigSource {
    suspend fun loadAppConfig(): Either<Throwable, AppConfig>
}

/**
 * A source that can also keep a config for the next start.
 */
interface AppConfigWritableSource : AppConfigSource {
    suspend fun store(appConfig: AppConfig): Either<Throwable, Unit>
}
