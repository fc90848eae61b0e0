/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package w0;

import android.content.Context;
import android.view.SurfaceView;

/** The spherical (360 degree) surface view. */
public class c_2 extends SurfaceView {
    public c_2(Context context) {
        super(context);
    }
}
