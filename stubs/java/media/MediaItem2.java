/* Stand-in for the media item type of the minified ExoPlayer build that net/sydalor/sdk/video/VastVideoPlayer.java
 * calls (not served): hands on to media3's MediaItem. Only the members called. */
package media;

import androidx.media3.common.MediaItem;

public final class MediaItem2 {
    public final MediaItem mediaItem;

    private MediaItem2(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public static MediaItem2 fromUrl(String url) {
        return new MediaItem2(MediaItem.fromUri(url));
    }
}
