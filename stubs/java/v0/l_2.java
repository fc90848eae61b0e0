/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package v0;

/** A video size: q the width, r the height, in pixels. */
public final class l_2 {
    public final int q;
    public final int r;

    public l_2(int width, int height) {
        this.q = width;
        this.r = height;
    }
}
