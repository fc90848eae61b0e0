/*
 * Builds Google Maps marker images for map categories: each is a pin drawable tinted from the
 * category's hex colour, with the category's icon scaled, centred and painted white inside it.
 * getMarkerBitmapDescriptor checks a descriptor cache first, and on a miss
 * buildMarkerBitmapDescriptor gets the icon through getBitmapForUrl, which has its own URL-keyed
 * cache and downloads on the IO dispatcher. A bundled fallback icon is used when no icon comes
 * back. MapsInitializer runs at construction so descriptors can be created afterwards, and
 * preCacheAllResources warms the descriptor cache on the main dispatcher.
 */
package com.torneren.android.app.feed.views.utilitymap.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.torneren.android.app.R
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategoryIcon
import com.torneren.android.app.utils.ImageDownloader
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.math.roundToInt

class MapMarkerBitmapStore(private val context: Context) {
    /**
     * sizeOf returns 1, so each cache holds at most ten entries whatever the bitmap size. create
     * returns null, so a miss yields null instead of building a value, and entryRemoved does
     * nothing on eviction.
     */
    private val iconBitmapCache = object : LruCache<String, Bitmap>(ICON_BITMAP_CACHE_MAX_SIZE) {
        override fun sizeOf(key: String?, value: Bitmap?): Int = 1
        override fun create(key: String?): Bitmap? = null
        override fun entryRemoved(evicted: Boolean, key: String?, oldValue: Bitmap?, newValue: Bitmap?) {
        }
    }
    private val markerBitmapCache = object : LruCache<UtilityMapCategoryIcon, BitmapDescriptor>(MARKER_BITMAP_CACHE_MAX_SIZE) {
        override fun sizeOf(key: UtilityMapCategoryIcon?, value: BitmapDescriptor?): Int = 1
        override fun create(key: UtilityMapCategoryIcon?): BitmapDescriptor? = null
        override fun entryRemoved(evicted: Boolean, key: UtilityMapCategoryIcon?, oldValue: BitmapDescriptor?, newValue: BitmapDescriptor?) {
        }
    }
    private val fallbackIconBitmap: Bitmap by lazy {
        BitmapFactory.decodeResource(context.resources, R.drawable.exclamation)
    }

    /**
     * Pixel size is dp times screen density, truncated; at density 2.0 the marker is 100 px tall
     * and 74 px wide. The !! throws if resources or display metrics are null.
     */
    private val markerHeight = context.resources?.displayMetrics?.density?.let { (MARKER_FULL_HEIGHT_DP * it).toInt() }!!
    private val markerWidth = context.resources?.displayMetrics?.density?.let { (MARKER_FULL_WIDTH_DP * it).toInt() }!!

    /**
     * With a 100x74 marker, top padding is 15, bottom padding 35 and side padding round(14.8) =
     * 15.
     */
    private val markerTopPadding = (markerHeight * MARKER_TOP_PADDING_PERCENT).roundToInt()
    private val markerBottomPadding =
        (markerHeight * MARKER_BOTTOM_PADDING_PERCENT).roundToInt()
    private val markerSidePadding = (markerWidth * MARKER_SIDE_PADDING_PERCENT).roundToInt()

    /**
     * The icon area is what the padding leaves: 74 - 30 = 44 wide and 100 - 15 - 35 = 50 tall in
     * the example above.
     */
    private val markerIconWidth = markerWidth - markerSidePadding*2
    private val markerIconHeight = markerHeight - markerTopPadding - markerBottomPadding

    init {
        MapsInitializer.initialize(context)
    }

    suspend fun preCacheAllResources(mapCategories: List<UtilityMapCategoryIcon>) = withContext(Dispatchers.Main) {
        Timber.tag(this@MapMarkerBitmapStore.LOG_TAG)
        Timber.d("preCacheAllResources")
        // distinct skips repeated categories, and each build runs in turn, suspending while its
        // icon downloads.
        mapCategories.distinct().forEach { category ->
            getMarkerBitmapDescriptor(category)
        }
    }

    /**
     * Only non-null results are cached, so a category whose background cannot be built is rebuilt
     * on every call.
     */
    suspend fun getMarkerBitmapDescriptor(categoryIcon: UtilityMapCategoryIcon): BitmapDescriptor? {
        val bitmapDescriptor = markerBitmapCache[categoryIcon]
        if(bitmapDescriptor!=null) {
            Timber.tag(LOG_TAG)
            Timber.d("returning cached bitmap descriptor for $categoryIcon")
            return bitmapDescriptor
        }

        val newBitmapDescriptor = buildMarkerBitmapDescriptor(categoryIcon)
        if(newBitmapDescriptor!=null) {
            Timber.tag(LOG_TAG)
            Timber.d("caching bitmap descriptor for $categoryIcon")
            markerBitmapCache.put(categoryIcon,newBitmapDescriptor)
        }
        return newBitmapDescriptor
    }

    private suspend fun getBitmapForUrl(imageUrl: String): Bitmap? {
        val bitmapForUrl = iconBitmapCache[imageUrl]
        if (bitmapForUrl != null) {
            Timber.tag(LOG_TAG)
            Timber.d("returning cached image bitmap for $imageUrl")
            return bitmapForUrl
        }

        // A null download is not cached, so the next request for the same URL tries again.
        val newBitmapForUrl = fetchNewBitmapForUrl(imageUrl)

        if (newBitmapForUrl != null) {
            iconBitmapCache.put(imageUrl, newBitmapForUrl)
        }

        return newBitmapForUrl
    }

    private suspend fun fetchNewBitmapForUrl(imageUrl: String): Bitmap? = withContext(Dispatchers.IO) {
        Timber.tag(this@MapMarkerBitmapStore.LOG_TAG)
        Timber.d("fetching new image bitmap for $imageUrl")
        // A blank URL skips the download and yields null, which makes the caller use the fallback
        // icon.
        if(imageUrl.isBlank()) return@withContext null
        return@withContext ImageDownloader().getAsBitmap(imageUrl)
    }

    private suspend fun buildMarkerBitmapDescriptor(
        mapCategory: UtilityMapCategoryIcon
    ): BitmapDescriptor? {
        val iconBitmap = getBitmapForUrl(mapCategory.iconUrl) ?: fallbackIconBitmap
        // A missing or unparseable background makes the whole marker null, even though the icon
        // has a fallback.
        val backgroundDrawable = getBackgroundDrawable(mapCategory.iconBackgroundHex) ?: return null

        val markerBitmap = Bitmap.createBitmap(markerWidth,
            markerHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(markerBitmap)

        backgroundDrawable.draw(canvas)

        val iconWidth = iconBitmap.width
        val iconHeight = iconBitmap.height

        val xScale = markerIconWidth.toFloat() / iconWidth.toFloat()
        val yScale = markerIconHeight.toFloat() / iconHeight.toFloat()

        // Taking the smaller scale fits the icon in both directions and keeps its aspect ratio. A
        // 100x50 icon in a 44x50 area gets 0.44, which gives 44x22, translateX 15 and translateY
        // 15 + (50 - 22) / 2 = 29.
        val scale = xScale.takeIf { it < yScale } ?: yScale

        val translateY = markerTopPadding + ((markerIconHeight - iconHeight.toFloat() * scale)/2)
        val translateX = markerSidePadding + ((markerIconWidth - iconWidth.toFloat() * scale)/2)

        // preScale is prepended, so points are scaled first and then moved. The translation is
        // therefore in marker pixels.
        val matrix = Matrix().apply {
            postTranslate(translateX, translateY)
            preScale(scale, scale)
        }

        val paint = Paint().apply {
            // SRC_ATOP with white repaints every non-transparent icon pixel white while keeping
            // its alpha.
            colorFilter = PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP)
        }

        canvas.drawBitmap(iconBitmap, matrix, paint)

        return BitmapDescriptorFactory.fromBitmap(markerBitmap)
    }

    /**
     * Color.parseColor throws on a string it does not recognise. That failure is logged and turned
     * into null.
     */
    private fun getBackgroundDrawable(hexColor: String): Drawable? {
        try {
            val parsedColor = Color.parseColor(hexColor)

            return ContextCompat.getDrawable(
                context,
                backgroundDrawableResourceId
            )?.apply {
                setTint(parsedColor)
                // Bounds make the drawable fill the whole marker bitmap when it is drawn.
                setBounds(0, 0, markerWidth, markerHeight)
            }
        } catch (e: Exception) {
            Timber.tag(LOG_TAG)
            Timber.w(e, "Error constructing background drawable for marker")
            return null
        }

    }

    companion object {
        @ColorInt private val iconColor = Color.WHITE
        private val backgroundDrawableResourceId = R.drawable.vector_map_solid_pin

        private const val MARKER_TOP_PADDING_PERCENT = 0.15 // 15% of view height padding up top
        private const val MARKER_BOTTOM_PADDING_PERCENT =  0.35 // 35% of view height padding on bottom
        private const val MARKER_SIDE_PADDING_PERCENT =  0.20 // 20% of view width padding on each side
        private const val MARKER_FULL_WIDTH_DP = 37
        private const val MARKER_FULL_HEIGHT_DP = 50

        private const val ICON_BITMAP_CACHE_MAX_SIZE = 10
        private const val MARKER_BITMAP_CACHE_MAX_SIZE = 10
    }
}
