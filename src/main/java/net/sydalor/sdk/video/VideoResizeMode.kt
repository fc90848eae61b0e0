/*
 * Lists the two resize modes a video can use: Fit and Fill.
 */
package net.sydalor.sdk.video

enum class VideoResizeMode {
    Fit,
    Fill
}
