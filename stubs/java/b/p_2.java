/* Stand-in for a name of the minified ExoPlayer build that net/sydalor/sdk/video/VideoPlayer.kt and
 * VastVideoPlayer.java call (not served): hands on to media3's ExoPlayer. Only the members called.
 * VideoPlayer.kt reads the player's inner state (playback info, video size, volume, surface holder) as
 * fields; here they are a snapshot of the ExoPlayer's public state, taken on each C(). */
package b;

import android.view.Surface;
import android.view.SurfaceHolder;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import java.util.ArrayList;
import java.util.List;

/** The ExoPlayer implementation. */
public final class p_2 {
    private final ExoPlayer player;

    /** Video scaling mode last set. */
    public int Q;
    /** Playback info. */
    public Info Z;
    /** Video size. */
    public VideoSize J = new VideoSize(0, 0);
    /** Volume. */
    public float T = 1f;
    /** Masking window position, in ms, used while the timeline is empty. */
    public long b0;
    /** The media items. */
    public List<MediaItem> n = new ArrayList<>();
    /** The surface holder used for video output, and whether its surface is the output. */
    public SurfaceHolder N;
    public boolean P;
    /** The spherical surface view, if any. */
    public SphericalGLSurfaceView O;
    /** Scratch window and period. */
    public final Window a = new Window();
    public final Period m = new Period();
    /** Listens to the surface holder. */
    public final SurfaceCallback u = new SurfaceCallback();
    /** Target of frame metadata messages. */
    public final FrameTarget v = new FrameTarget();
    /** Audio focus. */
    public final AudioFocus x = new AudioFocus();

    private final r_2 messageSender = new r_2();
    private int surfaceWidth;
    private int surfaceHeight;

    /** VastVideoPlayer's reading of the volume (refreshVolume). */
    public float volume = 1f;

    p_2(ExoPlayer player) {
        this.player = player;
        C();
    }

    /** verifyApplicationThread; here it also takes the snapshot of the player's state. */
    public void C() {
        Timeline timeline = player.getCurrentTimeline();
        PeriodId periodId;
        long bufferedPositionUs;
        if (timeline.isEmpty()) {
            periodId = new PeriodId(null, -1, player.getCurrentMediaItemIndex());
            bufferedPositionUs = Util.msToUs(player.getBufferedPosition());
        } else {
            Object uid = timeline.getUidOfPeriod(player.getCurrentPeriodIndex());
            periodId = new PeriodId(uid, player.getCurrentAdGroupIndex(), player.getCurrentMediaItemIndex());
            if (player.isPlayingAd()) {
                bufferedPositionUs = Util.msToUs(player.getBufferedPosition());
            } else {
                Timeline.Period period = timeline.getPeriodByUid(uid, new Timeline.Period());
                bufferedPositionUs = Util.msToUs(player.getContentBufferedPosition()) - period.positionInWindowUs;
            }
        }
        Z = new Info(new TimelineInfo(timeline), periodId, periodId, bufferedPositionUs,
                Util.msToUs(player.getCurrentPosition()));
        J = player.getVideoSize();
        T = player.getVolume();
        b0 = player.getCurrentPosition();
        List<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < player.getMediaItemCount(); i++) items.add(player.getMediaItemAt(i));
        n = items;
    }

    /** sendRendererMessage: track type 2 (video), message type 4 sets the video scaling mode. */
    public void a(int trackType, int messageType, Object payload) {
        if (trackType == 2 && messageType == 4 && payload instanceof Integer) {
            player.setVideoScalingMode((Integer) payload);
        }
    }

    /** updatePlayWhenReady: a player command of -1 means do not play. */
    public void a(int playerCommand, int reason, boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady && playerCommand != -1);
    }

    /** addListener */
    public void a(Player.Listener listener) {
        player.addListener(listener);
    }

    /** isPlayingAd */
    public boolean a() {
        return player.isPlayingAd();
    }

    /** setVideoOutput: null clears it. */
    public void a(Surface surface) {
        player.setVideoSurface(surface);
    }

    /** maybeNotifySurfaceSizeChanged */
    public void a(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /** stopInternal with an optional error. */
    public void a(ExoPlaybackException error) {
        player.stop();
    }

    /** setVolume */
    public void a(float volume) {
        player.setVolume(volume);
        T = volume;
    }

    /** seekTo (ms) */
    public void a(long positionMs) {
        player.seekTo(positionMs);
    }

    /** Removes the first media items and returns the playback info after it. */
    public Info a(int count) {
        player.removeMediaItems(0, count);
        C();
        return Z;
    }

    /** Current position, in microseconds, of the given playback info. */
    public long a(Info playbackInfo) {
        return playbackInfo.r;
    }

    /** updatePlaybackInfo: the ExoPlayer has already told its listeners. */
    public void a(Info playbackInfo, int timelineChangeReason, int playWhenReadyChangeReason, boolean seekProcessed,
                  boolean positionDiscontinuity, int discontinuityReason, long discontinuityWindowStartPositionUs,
                  int mediaItemTransitionReason) {
        Z = playbackInfo;
    }

    /** createMessage */
    public Message a(FrameTarget target) {
        return new Message(messageSender, target);
    }

    /** setMediaItem */
    public void a(MediaItem mediaItem) {
        player.setMediaItem(mediaItem);
    }

    /** getVolume */
    public float v() {
        return player.getVolume();
    }

    /** getDuration (ms) */
    public long u() {
        return player.getDuration();
    }

    /** getCurrentPosition (ms) */
    public long r() {
        return player.getCurrentPosition();
    }

    /** release */
    public void y() {
        player.release();
    }

    /** prepare */
    public void x() {
        player.prepare();
    }

    /** removeSurfaceCallbacks */
    public void z() {
        if (N != null) {
            N.removeCallback(u);
            N = null;
        }
        O = null;
    }

    /** getCurrentMediaItemIndex */
    public int l() {
        return player.getCurrentMediaItemIndex();
    }

    /** getPlaybackState */
    public int f() {
        return player.getPlaybackState();
    }

    /** getPlayWhenReady */
    public boolean d() {
        return player.getPlayWhenReady();
    }

    // As VastVideoPlayer.java calls them.

    public long getPosition() {
        return player.getCurrentPosition();
    }

    public long getDurationMs() {
        return player.getDuration();
    }

    public void refreshVolume() {
        volume = player.getVolume();
    }

    public void setMediaItem(MediaItem mediaItem) {
        player.setMediaItem(mediaItem);
    }

    public void prepare() {
        player.prepare();
    }

    /** Playback info: a the timeline, b_4 the playing period, k the loading period (the same here), p the
     * buffered position and r the position, in microseconds. */
    public static final class Info {
        public final TimelineInfo a;
        public final PeriodId b_4;
        public final PeriodId k;
        public final long p;
        public final long r;

        Info(TimelineInfo timeline, PeriodId periodId, PeriodId loadingPeriodId, long bufferedPositionUs, long positionUs) {
            this.a = timeline;
            this.b_4 = periodId;
            this.k = loadingPeriodId;
            this.p = bufferedPositionUs;
            this.r = positionUs;
        }
    }

    /** A media period id: a the period uid, b the ad group index (-1 for content), d the window sequence number. */
    public static final class PeriodId {
        public final Object a;
        public final int b;
        public final long d;

        PeriodId(Object periodUid, int adGroupIndex, long windowSequenceNumber) {
            this.a = periodUid;
            this.b = adGroupIndex;
            this.d = windowSequenceNumber;
        }

        /** isAd */
        public boolean a() {
            return b != -1;
        }
    }

    /** A timeline. */
    public static final class TimelineInfo {
        private final Timeline timeline;

        TimelineInfo(Timeline timeline) {
            this.timeline = timeline;
        }

        /** isEmpty */
        public boolean c() {
            return timeline.isEmpty();
        }

        /** getWindow */
        public Window a(int windowIndex, Window window, long defaultPositionProjectionUs) {
            timeline.getWindow(windowIndex, window.window, defaultPositionProjectionUs);
            window.n = window.window.durationUs;
            return window;
        }

        /** getPeriodByUid */
        public Period a(Object periodUid, Period period) {
            timeline.getPeriodByUid(periodUid, period.period);
            period.d = period.period.durationUs;
            period.e = period.period.positionInWindowUs;
            return period;
        }
    }

    /** A window: n its duration in microseconds. */
    public static final class Window {
        final Timeline.Window window = new Timeline.Window();
        public long n;
    }

    /** A period: d its duration and e its position in the window, in microseconds. */
    public static final class Period {
        final Timeline.Period period = new Timeline.Period();
        public long d;
        public long e;

        /** getAdGroupTimeUs */
        public long a(int adGroupIndex) {
            return period.getAdGroupTimeUs(adGroupIndex);
        }
    }

    /** A player message: b its sender, e its type, f its payload, j whether it was sent. */
    public static final class Message {
        public final r_2 b;
        public final FrameTarget target;
        public int e;
        public Object f;
        public boolean j;

        Message(r_2 sender, FrameTarget target) {
            this.b = sender;
            this.target = target;
        }
    }

    /** The target of frame metadata messages (the spherical view's listener). */
    public static final class FrameTarget {
    }

    /** Audio focus: a(playbackState, playWhenReady) gives the player command, 1 play, -1 do not play. */
    public static final class AudioFocus {
        public int a(int playbackState, boolean playWhenReady) {
            return playWhenReady ? 1 : -1;
        }
    }

    /** Listens to the surface holder and hands its surface to the player. */
    public final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (P) a(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            a(width, height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (P) a((Surface) null);
            a(0, 0);
        }
    }
}
