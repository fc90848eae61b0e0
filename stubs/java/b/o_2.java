/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package b;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

/** ExoPlayer's builder. */
public final class o_2 {
    private o_2() {}

    public static final class b_2 {
        private final ExoPlayer.Builder builder;

        public b_2(Context context) {
            builder = new ExoPlayer.Builder(context);
        }

        /** setMediaSourceFactory */
        public b_2 a(MediaSource.Factory mediaSourceFactory) {
            builder.setMediaSourceFactory(mediaSourceFactory);
            return this;
        }

        /** build */
        public p_2 a() {
            return new p_2(builder.build());
        }
    }
}
