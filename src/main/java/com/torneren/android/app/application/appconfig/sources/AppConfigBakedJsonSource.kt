/*
 * Reads the whole raw resource on the IO dispatcher and parses it with AppGson.CUSTOM; any
 * Exception becomes Left.
 */
package com.torneren.android.app.application.appconfig.sources

import android.content.Context
import androidx.annotation.RawRes
import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the config JSON shipped with the app as a raw resource.
 */
class AppConfigBakedJsonSource(
    private val context: Context,
    @RawRes private val rawResId: Int
) : AppConfigSource {

    override suspend fun loadAppConfig(): Either<Throwable, AppConfig> = withContext(Dispatchers.IO) {
        try {
            val json = context.resources.openRawResource(rawResId).bufferedReader().use { it.readText() }
            // Gson returns null for empty input, so an empty resource becomes an
            // IllegalStateException and then Left. A missing resource id fails in openRawResource
            // and is caught the same way.
            val config = AppGson.CUSTOM.fromJson(json, AppConfig::class.java)
                ?: throw IllegalStateException("baked app config is empty")
            Either.Right(config)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }
}
