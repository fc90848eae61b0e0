/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package d0;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

/** The media source factory. */
public final class i_2 {
    public final DefaultMediaSourceFactory factory;

    public i_2(DataSource.Factory dataSourceFactory) {
        factory = new DefaultMediaSourceFactory(dataSourceFactory);
    }

    /** setLoadErrorHandlingPolicy */
    public i_2 a(t0.r_2 loadErrorHandlingPolicy) {
        factory.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
        return this;
    }
}
