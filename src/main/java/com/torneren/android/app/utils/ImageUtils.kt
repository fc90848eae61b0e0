/*
 * Loads images into Fresco drawees from uris, drawable resources or content image stubs. Every
 * path ends in the uri-based setImage, which builds a progressive request and sets it as the
 * drawee's controller. Resizing needs a measured view, so the resource and stub entry points defer
 * the load to a one-shot pre-draw listener while width or height is still zero. Uris that the
 * injected dynamic resource manager recognises are reported to it and kept out of the disk cache.
 * The object also scales notification bitmaps, checks captions for heading tags and converts an
 * ImageStub to an Image.
 */
package com.torneren.android.app.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.DisplayMetrics
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.DrawableRes
import com.braze.support.getPixelsFromDensityAndDp
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.torneren.android.app.support.IDynamicResourcesManager
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

private const val FADE_DURATION = 150
private const val BIG_PICTURE_STYLE_IMAGE_HEIGHT = 192 // dp, height of the expanded notification image

/**
 * Helpers for loading images into Fresco drawees.
 */
object ImageUtils : KoinComponent {

    /**
     * Injected through Koin on first access; it decides which uris count as dynamic.
     */
    val dynamicImagesManager: IDynamicResourcesManager<String> by inject()

    @JvmStatic
    fun setImage(drawee: SimpleDraweeView, uri: Uri, shouldTryResize: Boolean) {
        val imageRequest =
            ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)

        // Dynamic Images should not be kicked to disk cache, should always pull from the network.
        if(dynamicImagesManager.isDynamicResource(uri.toString())) {
            dynamicImagesManager.startUsingResource(uri.toString())
            imageRequest.disableDiskCache()
        }

        // An unmeasured view (width or height 0) gets no resize options.
        if (shouldTryResize) {
            val width = drawee.width
            val height = drawee.height
            if (width > 0 && height > 0) {
                imageRequest.setResizeOptions(ResizeOptions(width, height))
            }
        }

        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequest.build())
            .setAutoPlayAnimations(true)
            .setOldController(drawee.controller)
            .build()

        drawee.controller = controller

        drawee.hierarchy.fadeDuration = FADE_DURATION
    }

    /**
     * Cuts any url containing "transient", in any case, at its first question mark and appends
     * fixed 400 limits. For example, a/transient/b.jpg?w=10 becomes
     * a/transient/b.jpg?maxh=400&maxw=400. Other urls and null come back unchanged.
     */
    private fun transformTransientImageURL(urlString: String?): String? {
        if (urlString == null) {
            return urlString
        }

        if (urlString.trim().lowercase(Locale.US).contains("transient")) {
            var transformedUrl: String? = ""
            val data = urlString.split("\\?".toRegex()).toTypedArray()

            if (data.isNotEmpty()) {
                transformedUrl = data[0] + "?maxh=400&maxw=400"
            }

            return transformedUrl
        } else {
            return urlString
        }
    }

    /**
     * Builds a res-scheme uri whose path is the numeric resource id, so resources go through the
     * same uri loader.
     */
    fun getResourceUri(@DrawableRes resId: Int): Uri {
        return Uri.Builder()
            .scheme("res")
            .path(resId.toString())
            .build()
    }

    fun setImage(drawee: SimpleDraweeView, @DrawableRes resourceId: Int, shouldTryResize: Boolean) {
        val resourceUri = getResourceUri(resourceId)

        // Waits only when resizing is wanted and the view is still unmeasured; a dead observer
        // falls through to an immediate load.
        if(shouldTryResize && (drawee.width <= 0 || drawee.height <= 0) && drawee.viewTreeObserver.isAlive) {
            drawee.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (drawee.viewTreeObserver.isAlive) {
                        // The listener removes itself so it fires once, and returning true lets
                        // the frame draw.
                        drawee.viewTreeObserver.removeOnPreDrawListener(this)
                    }
                    setImage(drawee, resourceUri, shouldTryResize)
                    return true
                }
            })
        } else {
            setImage(drawee, resourceUri, shouldTryResize)
        }
    }

    /**
     * Counts the image as too big when its pixel area is at least twice the view's. For example, a
     * 150x150 image in a 100x100 view gives 22500 >= 20000, so a resize is requested.
     */
    private fun isImageTooBigForView(drawee: SimpleDraweeView, imageWidth: Int, imageHeight: Int): Boolean {

        val scalarToIncludeThumbnailDecoding = 2f
        return imageWidth * imageHeight >= drawee.width * drawee.height * scalarToIncludeThumbnailDecoding
    }

    @JvmStatic
    @JvmOverloads
    fun setImage(drawee: SimpleDraweeView, imageStub: ImageStub?, transformTransientImageURL: Boolean = false) {
        // A null stub still triggers a load without resizing, which replaces the drawee's
        // controller.
        if (imageStub == null) {
            val imageUri = Uri.parse("")

            setImage(drawee, imageUri, false) // a null stub gets an empty uri
            return
        }

        var url = if (transformTransientImageURL) transformTransientImageURL(imageStub.url) else imageStub.url
        val imageUri = Uri.parse(url ?: "")
        // Without stub dimensions there is nothing to compare, so the load skips resizing.
        if (imageStub.w > 0 && imageStub.h > 0) {

            // A dead observer can't deliver a pre-draw callback, so the load runs now even if the
            // view has no size yet.
            if (drawee.width > 0 && drawee.height > 0 || !drawee.viewTreeObserver.isAlive) {
                setImage(drawee, imageUri, isImageTooBigForView(drawee, imageStub.w, imageStub.h))

            } else {

                drawee.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        if (drawee.viewTreeObserver.isAlive) {

                            drawee.viewTreeObserver.removeOnPreDrawListener(this)
                        }
                        // Measured by the time of the first pre-draw, so the size comparison is
                        // made here.
                        setImage(drawee, imageUri, isImageTooBigForView(drawee, imageStub.w, imageStub.h))
                        return true
                    }
                })
            }
        } else {
            setImage(drawee, imageUri, false)
        }
    }

    /**
     * Scales a landscape bitmap down to the size of the expanded notification image.
     */
    fun resizeBitmapToFitNotification(context: Context, originalBitmap: Bitmap): Bitmap {

        // Only landscape bitmaps, wider than tall, are scaled; all others come back unchanged.
        var shouldResize = false

        if (originalBitmap.width > originalBitmap.height) {
            shouldResize = true
        }

        var scaledBitmap = originalBitmap

        if (shouldResize) {

            try {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val displayMetrics = DisplayMetrics()
                wm.defaultDisplay.getMetrics(displayMetrics)

                // The 192 dp target height is converted with the display's densityDpi.
                val resizeHeight = getPixelsFromDensityAndDp(displayMetrics.densityDpi, BIG_PICTURE_STYLE_IMAGE_HEIGHT)

                // Width is twice the height, capped at the screen width. For example, a 384 px
                // height on a 720 px screen gives min(768, 720) = 720, so the aspect ratio may
                // change.
                val resizeWidth = if (2 * resizeHeight > displayMetrics.widthPixels) {
                    displayMetrics.widthPixels
                } else {
                    2 * resizeHeight
                }

                scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, resizeWidth, resizeHeight, true)


            } catch (e: Exception) {
                // On any failure the original bitmap is returned unscaled.
                Timber.tag(LOG_TAG).e(e, "resizeBitmapToFitNotification")

            }

        }

        return scaledBitmap
    }

    /**
     * True when the caption contains any opening tag from h1 to h6, matched ignoring case. A tag
     * with attributes, such as <h2 class>, doesn't match.
     */
    fun doesCaptionHaveHTags(caption: String): Boolean {
        // Example: <h2>
        val tags = arrayOf("<h1>", "<h2>", "<h3>", "<h4>", "<h5>", "<h6>")

        val containedTags = mutableListOf<String>()

        repeat(tags.size) { i ->
            if(caption.contains(tags[i], true)) {
                containedTags.add(tags[i])
            }
        }

        return containedTags.isNotEmpty()
    }

    /**
     * Wraps a non-null stub as the single crop of a new Image; a null stub gives null.
     */
    fun ImageStub?.toImage() : Image? =
        this?.let {
            Image(crops = mapOf("" to this))
        }
}
