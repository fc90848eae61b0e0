/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package u0;

/** Assertions. */
public final class a_2 {
    private a_2() {}

    /** checkState */
    public static void b(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
