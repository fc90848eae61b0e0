/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package t0;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultHttpDataSource;

/** The HTTP data source. */
public final class q_2 {
    private q_2() {}

    /** Its factory. */
    public static final class a_2 {
        private final DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();

        /** setAllowCrossProtocolRedirects(true) */
        public a_2 b() {
            factory.setAllowCrossProtocolRedirects(true);
            return this;
        }

        /** The data source factory. */
        public DataSource.Factory c() {
            return factory;
        }
    }
}
