/*
 * Finds and toggles caption tracks through a DefaultTrackSelector, using the player only to learn
 * which renderer handles text. Each public method first locates the text renderer index, then
 * reads the selector's mapped track info or parameters. All writes go through withParams. Captions
 * count as enabled only when the text renderer is enabled and an override is set, so turning them
 * on takes both setClosedCaptionsState and setClosedCaptionsTrack.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

class TrackSelectionHelper(private val selector: DefaultTrackSelector) {
    /**
     * Returns the first renderer whose type matches. For example, with renderers video, audio and
     * text, asking for text gives 2. It gives -1 when there is no player, no mapped track info
     * yet, or no match.
     */
    private fun getRendererIndexByType(player: ExoPlayer?, type: Int): Int {
        val mappedTrackInfo = selector.currentMappedTrackInfo
        return if (player == null || mappedTrackInfo == null) {
            -1
        } else {
            var rendererCount = mappedTrackInfo.rendererCount
            for (rendererIndex in 0 until rendererCount) {
                if (type == player.getRendererType(rendererIndex)) {
                    return rendererIndex
                }
            }
            -1
        }
    }

    private fun getTextRendererIndex(player: ExoPlayer?): Int {
        val holder = player
        return getRendererIndexByType(holder, C.TRACK_TYPE_TEXT)
    }

    /** Returns the first supported English text track, or else the first supported text track */
    fun getEnglishCaptions(player: ExoPlayer): TrackInfo? {
        var english: TrackInfo? = null
        val mappedTrackInfo = selector.currentMappedTrackInfo
        val rendererIndex = getTextRendererIndex(player)
        // A -1 index or tracks that are not yet mapped make this return null.
        if (rendererIndex >= 0 && mappedTrackInfo != null) {
            if (rendererIndex < mappedTrackInfo.rendererCount) {
                val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                for (groupIndex in 0 until trackGroups.length) {
                    val group = trackGroups[groupIndex]
                    for (trackIndex in 0 until group.length) {
                        val format = group.getFormat(trackIndex)
                        val support = mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex)
                        if (support == C.FORMAT_HANDLED) {
                            // Matches only the exact code en in any letter case; a null language
                            // or a tag such as en-US does not match.
                            val isEnglish = "en".equals(format.language, ignoreCase = true)
                            if (isEnglish) {
                                return TrackInfo(rendererIndex, groupIndex, trackIndex, format, trackGroups)
                            }
                            // Keeps the first handled track of any language as the fallback
                            // returned when no English track exists.
                            if (english == null) {
                                english = TrackInfo(rendererIndex, groupIndex, trackIndex, format, trackGroups)
                            }
                        }
                    }
                }
            }
        }
        return english
    }

    fun isCaptionsEnabled(player: ExoPlayer): Boolean {
        val rendererIndex = getTextRendererIndex(player)
        if (selector.parameters.getRendererDisabled(rendererIndex)) return false

        val track = getEnglishCaptions(player) ?: return false

        // Checks only that an override exists for the renderer's track groups, not that it selects
        // this particular track.
        return selector.parameters.hasSelectionOverride(rendererIndex, track.trackGroups)
    }

    @JvmOverloads
    fun setClosedCaptionsTrack(player: ExoPlayer, newTrack: TrackInfo? = getEnglishCaptions(player)) {
        // With no track, clears the text renderer's overrides so the selector's own choice applies
        // again.
        if (newTrack == null) {
            val rendererIndex = getTextRendererIndex(player)
            withParams(selector) { it.clearSelectionOverrides(rendererIndex) }
            return
        }
        val override = DefaultTrackSelector.SelectionOverride(newTrack.groupIndex, newTrack.trackIndex)
        withParams(selector) {
            it.setSelectionOverride(newTrack.rendererIndex, newTrack.trackGroups, override)
        }
    }

    fun setClosedCaptionsState(player: ExoPlayer, enable: Boolean) {
        val rendererIndex = getTextRendererIndex(player)
        // Only toggles the renderer; any override stays in place.
        withParams(selector) { it.setRendererDisabled(rendererIndex, !enable) }
    }

    class TrackInfo(
            var rendererIndex: Int,
            var groupIndex: Int,
            var trackIndex: Int,
            var format: Format,
            var trackGroups: TrackGroupArray
    )

    /**
     * Starting from buildUponParameters keeps all other current settings, and setParameters
     * applies the result in one step.
     */
    private fun withParams(target: DefaultTrackSelector,
                           block: (DefaultTrackSelector.Parameters.Builder) -> Unit) {
        target.buildUponParameters().also(block).let {
            target.setParameters(it)
        }
    }
}
