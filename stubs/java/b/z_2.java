/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package b;

import androidx.media3.common.MediaItem;

/** A media item. */
public final class z_2 {
    public final MediaItem mediaItem;

    private z_2(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    /** MediaItem.fromUri */
    public static z_2 a(String uri) {
        return new z_2(MediaItem.fromUri(uri));
    }
}
