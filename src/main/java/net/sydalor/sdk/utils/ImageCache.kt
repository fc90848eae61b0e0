/*
 * Sets remote images into image views, serving them from an in-memory bitmap cache when possible
 * and otherwise downloading them off the main thread. setImage checks memoryCache first. On a
 * miss, a coroutine on Dispatchers.Default calls downloadBitmap, updates the cache's byte count
 * and trims it, then switches to Dispatchers.Main for renderImage. renderImage makes the view
 * invisible for a missing or oversized bitmap, so a failure leaves the view hidden.
 */
package net.sydalor.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ImageView
import com.sydalor.core.CoreCompositeError
import com.sydalor.core.CoreErrorReporting
import com.sydalor.core.Log
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sydalor.sdk.exception.LargeImageSizeDownloadException

/**
 * Downloads images into image views and keeps them in a memory cache.
 */
object ImageCache {
    private val memoryCache: MemoryCache = MemoryCache()



    fun setImage(url: String, imageView: ImageView?) {
        var bitmap: Bitmap? = null

        if(imageView == null){
            Log.warn("ImageView is null")
            return
        }
        try {
            // A URL stored with a null value, as after a failed download, counts as a miss here
            // and is fetched again.
            bitmap = if (memoryCache.bitmaps.containsKey(url)) {
                memoryCache.bitmaps[url]
            } else {
                null
            }
        }catch (e: NullPointerException){
            e.printStackTrace()
        }
        if (bitmap == null) {

            CoroutineScope(Dispatchers.Default).launch {

                val downloadedBitmap = downloadBitmap(imageView, url)
                try {

                    if (memoryCache.bitmaps.containsKey(url)){
                        // Bytes of any bitmap already held for the URL are subtracted first so a
                        // repeated download is not counted twice; size is height times rowBytes,
                        // so 200 rows of 800 bytes add 160,000.
                        memoryCache.currentSize -=  memoryCache.bitmaps[url]?.let { (it.height * it.rowBytes).toLong() } ?: 0L
                    }

                    memoryCache.bitmaps[url] = downloadedBitmap
                    memoryCache.currentSize +=   downloadedBitmap?.let { (it.height * it.rowBytes).toLong() } ?: 0L

                    memoryCache.trimToSize()
                }catch (e: Throwable){
                    e.printStackTrace()
                }

                // Rendering waits for the cache update and always runs on the main thread, even
                // when the download returned null.
                withContext(Dispatchers.Main) {
                    renderImage(downloadedBitmap, imageView)
                }

            }
        } else {
            renderImage(bitmap, imageView)
        }
    }

    private fun renderImage(downloadedBitmap: Bitmap?, imageView: ImageView) {
        try {
            if (downloadedBitmap == null) {
                imageView.visibility = View.INVISIBLE
            } else if (downloadedBitmap.byteCount <= 30000000) {
                imageView.visibility = View.VISIBLE
                imageView.setImageBitmap(downloadedBitmap)
            } else {
                imageView.visibility = View.INVISIBLE
            }
        }catch (throwable: Throwable){

            CoreErrorReporting.reportFatal(CoreCompositeError(throwable,"Failed renderImage"))

        }
    }

    private fun downloadBitmap(view:ImageView, imageUrl: String): Bitmap? {
        var urlConnection: HttpURLConnection? = null
        var errorMessage = ""
        try {
            val url = URL(imageUrl)
            urlConnection = url.openConnection() as HttpURLConnection

            // Connecting and reading each give up after 30 seconds, and the timeout lands in the
            // generic exception branch.
            urlConnection.connectTimeout = 30000
            urlConnection.readTimeout = 30000
            urlConnection.instanceFollowRedirects = true

            // An unknown length is reported as -1 and passes this check, so only a declared length
            // above 30,000,000 bytes is rejected before reading.
            if (urlConnection.contentLength> 30000000){
                 throw LargeImageSizeDownloadException(" Html Content length ${urlConnection.contentLength} image view height ${view.height} image view width ${view.width}")
            }
            return if (urlConnection.responseCode == HttpURLConnection.HTTP_OK) {

                // decodeStream returns null for data it cannot decode, which the caller then
                // stores and renders as a hidden view.
                BitmapFactory.decodeStream(urlConnection.inputStream)
            } else {

                 errorMessage= "could not download image: ${urlConnection.responseCode}"

                Log.debug(errorMessage)

                CoreErrorReporting.reportFatal(CoreCompositeError(
                    null,
                    "Failed download image. HttpStatus: ${urlConnection.responseCode}",
                    url.toString()
                ))
                null
            }

        }catch (exception: LargeImageSizeDownloadException){

            // Oversized images are reported as fatal, whereas the other failures below go through
            // recordOnce.
            CoreErrorReporting.reportFatal(CoreCompositeError(
                exception,
                "Large Image Size Download Exception",
                imageUrl))

            Log.error("Image at failed to download: $imageUrl",exception)
            return null
        }
        catch (exception: Exception) {

            CoreErrorReporting.recordOnce(CoreCompositeError(
                exception,
                "Failed to download image",
                imageUrl))


            Log.error("Image at failed to download: $imageUrl",exception)
            return null
        } finally {
            // The connection is closed on every path, including the returns inside try.
            urlConnection?.disconnect()
        }
    }



}
