/*
 * Enumerates the six states that a video's playback can be in.
 */
package net.sydalor.sdk.video

enum class VideoState {
    Init,
    Play,
    Pause,
    Finished,
    Buffering,
    Invalid
}
