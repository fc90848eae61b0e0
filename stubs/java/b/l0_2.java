/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package b;

/** The player's listener. */
public final class l0_2 {
    private l0_2() {}

    public interface b_2 {
        /** onVideoSizeChanged */
        void a(v0.l_2 videoSize);

        /** onPlayerError */
        void b(n_2 error);

        /** onPlayWhenReadyChanged */
        void c(boolean playWhenReady);

        /** onPlaybackStateChanged: 1 idle, 2 buffering, 3 ready, 4 ended */
        void c(int playbackState);
    }
}
