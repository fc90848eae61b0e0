/*
 * Abstracts loading an AppConfig from a chosen source and persisting one, with failures reported
 * as Either.Left.
 */
package com.torneren.android.app.application.appconfig

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.config.AppConfig

interface AppConfigRepo {
    suspend fun loadFrom(source: ConfigSource): Either<Throwable, AppConfig>
    suspend fun store(appConfig: AppConfig): Either<Throwable, Unit>
}
