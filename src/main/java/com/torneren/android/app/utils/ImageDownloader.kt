/*
 * Downloads an image over HTTP and decodes it into a Bitmap, returning null instead of throwing on
 * any failure.
 */
package com.torneren.android.app.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.net.HttpURLConnection
import java.net.URL
import kotlin.io.use
import timber.log.Timber

class ImageDownloader {

    suspend fun getAsBitmap(imageUrl: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // A null or malformed url throws here and ends in the catch, so the result stays null.
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            connection.inputStream.use {
                bitmap = BitmapFactory.decodeStream(it)
            }
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).e(e, "Image url: $imageUrl")
        }

        return bitmap
    }

}
