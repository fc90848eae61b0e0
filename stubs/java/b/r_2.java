/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called. */
package b;

/** Sends a player message to its target. */
public class r_2 {
    /** Messages handed on, in order. */
    public final java.util.List<p_2.Message> sent = new java.util.ArrayList<>();

    /** sendMessage */
    public void b(p_2.Message message) {
        sent.add(message);
    }
}
