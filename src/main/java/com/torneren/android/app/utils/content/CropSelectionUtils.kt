/*
 * Picks the crop or video flavor that fits a target width. It takes the narrowest one at least as
 * wide as the target, or the widest one when none reaches it. For video, an M3U8 flavor, when
 * present, is taken before any width match.
 */
@file:JvmName("CropSelectionUtils")

package com.torneren.android.app.utils.content

import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.content.support.VideoFlavor

fun <T> Collection<T>.getBestCropForTargetWidth(targetWidth: Int, getCropWidth: (T) -> Int): T? {
    // With widths 320, 640 and 1280, a target of 600 gives 640. A target of 2000 matches none, so
    // 1280 is returned. An empty collection gives null.
    val suitableImage = filter { (getCropWidth(it)) >= targetWidth }
        .minByOrNull { (getCropWidth(it)) }
    return suitableImage ?: maxByOrNull { (getCropWidth(it)) }
}

/**
 * A null image or null crops gives null.
 */
fun getBestCrop(image: Image?, screenWidthPx: Int) = image?.crops?.values?.getBestCropForTargetWidth(screenWidthPx) { it.w }

fun getBestCrop(crops: Collection<ImageStub>?, screenWidthPx: Int) = crops?.getBestCropForTargetWidth(screenWidthPx) { it.w }

fun Collection<VideoFlavor>.getBestVideoCropForWidth(screenWidth: Int): VideoFlavor? {
    val m3u8 = find { it.type == VideoFlavor.FORMAT_M3U8 }
    return m3u8 ?: getBestCropForTargetWidth(screenWidth) { it.w }
}
