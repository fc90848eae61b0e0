/*
 * Keeps the config as one JSON file in filesDir, written and read with the same AppGson.CUSTOM
 * instance. Both calls run on the IO dispatcher and turn any Exception into Left.
 */
package com.torneren.android.app.application.appconfig.sources

import android.content.Context
import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.config.AppConfig
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps the last config loaded from the API as a JSON file in the app's private storage.
 */
class AppConfigDeviceStorageSource(private val context: Context) : AppConfigWritableSource {

    /**
     * Resolved on each access, so nothing is opened or cached between calls.
     */
    private val file: File
        get() = File(context.filesDir, FILE_NAME)

    override suspend fun loadAppConfig(): Either<Throwable, AppConfig> = withContext(Dispatchers.IO) {
        try {
            // On a first run no file exists yet, which gives Left rather than an exception.
            if (!file.exists()) throw FileNotFoundException("no app config stored on the device")
            val config = AppGson.CUSTOM.fromJson(file.readText(), AppConfig::class.java)
                ?: throw IllegalStateException("stored app config is empty")
            Either.Right(config)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }

    override suspend fun store(appConfig: AppConfig): Either<Throwable, Unit> = withContext(Dispatchers.IO) {
        try {
            // Replaces the whole file each time.
            file.writeText(AppGson.CUSTOM.toJson(appConfig))
            Either.Right(Unit)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }

    companion object {
        private const val FILE_NAME = "appconfig.json"
    }
}
