package app.playlist;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import androidx.media3.common.DrmInitData;

import androidx.media3.common.StreamKey;

import java.util.List;
import java.util.Map;

/** Represents a media playlist. */
public final class MediaPlaylist extends Playlist {

  /** Base class of segments and parts, compared by their start time. */
  public static class SegmentBase implements Comparable<Long> {

    /** The url of the segment. */
    public final String url;
    /** The segment initialization section, if present. Null if the segment has no initialization. */
    @Nullable public final Segment initSegment;
    /** The duration of the segment in microseconds. */
    public final long durationUs;
    /** The discontinuity sequence of the segment, relative to the playlist. */
    public final int relativeDiscontinuitySequence;
    /** The start time of the segment in microseconds, relative to the start of the playlist. */
    public final long relativeStartTimeUs;
    /** The {@link DrmInitData}, possibly null. */
    @Nullable public final DrmInitData keyInfo;
    /** The encryption IV. */
    @Nullable public final String encryptionIv;
    /** The byte range offset. */
    public final long byteRangeOffset;
    /** The length of the byte range. */
    public final long byteRangeLength;
    /** Whether the segment has a gap tag. */
    public final boolean hasGapTag;
    /** The key uri of the segment. */
    public final String keyUri;

    /**
     * Stores every value as given, with no range or null checks.
     */
    public SegmentBase(
        String url,
        @Nullable Segment initSegment,
        long durationUs,
        int relativeDiscontinuitySequence,
        long relativeStartTimeUs,
        @Nullable DrmInitData keyInfo,
        @Nullable String encryptionIv,
        String keyUri,
        long byteRangeOffset,
        long byteRangeLength,
        boolean hasGapTag) {
      this.url = url;
      this.initSegment = initSegment;
      this.durationUs = durationUs;
      this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
      this.relativeStartTimeUs = relativeStartTimeUs;
      this.keyInfo = keyInfo;
      this.encryptionIv = encryptionIv;
      this.keyUri = keyUri;
      this.byteRangeOffset = byteRangeOffset;
      this.byteRangeLength = byteRangeLength;
      this.hasGapTag = hasGapTag;
    }

    /**
     * Compares against a bare start time rather than another segment, so a list sorted by start
     * time can be searched directly for a time in microseconds.
     */
    @Override
    public final int compareTo(Long relativeStartTimeUs) {
      // Equal start times give 0. Passing a null Long throws NullPointerException when it is
      // unboxed.
      return this.relativeStartTimeUs > relativeStartTimeUs
          ? 1
          : (this.relativeStartTimeUs < relativeStartTimeUs ? -1 : 0);
    }
  }

  /** Represents a part of a segment. */
  public static final class Part extends SegmentBase {

    /** Whether the part is independent. */
    public final boolean isIndependent;

    /** Whether the part is a preload or not. */
    public final boolean isPreload;

    public Part(
        String url,
        @Nullable Segment initSegment,
        long durationUs,
        int relativeDiscontinuitySequence,
        long relativeStartTimeUs,
        @Nullable DrmInitData keyInfo,
        @Nullable String encryptionIv,
        String keyUri,
        long byteRangeOffset,
        long byteRangeLength,
        boolean hasGapTag,
        boolean isIndependent,
        boolean isPreload) {
      // Passes the shared fields to SegmentBase unchanged. Only the two part flags are stored
      // here.
      super(
          url,
          initSegment,
          durationUs,
          relativeDiscontinuitySequence,
          relativeStartTimeUs,
          keyInfo,
          encryptionIv,
          keyUri,
          byteRangeOffset,
          byteRangeLength,
          hasGapTag);
      this.isIndependent = isIndependent;
      this.isPreload = isPreload;
    }
  }

  /** Represents a media segment in a media playlist. */
  public static final class Segment extends SegmentBase {
    /** The human readable title of the segment. */
    public final String title;
    /** The parts belonging to this segment. */
    public final ImmutableList<Part> parts;

    /**
     * Creates an instance with byte range offset and length, encryptionIV, key uri and empty parts.
     *
     * @param url See {@link #url}.
     * @param byteRangeOffset See {@link #byteRangeOffset}.
     * @param byteRangeLength See {@link #byteRangeLength}.
     * @param encryptionIV See {@link #encryptionIv}.
     * @param keyUri See {@link #keyUri}.
     */
    public Segment(
        String url,
        long byteRangeOffset,
        long byteRangeLength,
        @Nullable String encryptionIV,
        String keyUri) {
      // This form is for a segment known only by its url, byte range and key data. It has zero
      // duration, discontinuity sequence -1, no parts, and the same unset start time marker used
      // for startOffsetUs.
      this(
          url,
          /* initSegment= */ null,
          /* title= */ "",
          /* durationUs= */ 0L,
          /* relativeDiscontinuitySequence= */ -1,
          /* relativeStartTimeUs= */ -9223372036854775807L,
          /* keyInfo= */ null,
          encryptionIV,
          keyUri,
          byteRangeOffset,
          byteRangeLength,
          /* hasGapTag= */ false,
          ImmutableList.<Part>of());
    }

    public Segment(
        String url,
        @Nullable Segment initSegment,
        String title,
        long durationUs,
        int relativeDiscontinuitySequence,
        long relativeStartTimeUs,
        @Nullable DrmInitData keyInfo,
        @Nullable String encryptionIv,
        String keyUri,
        long byteRangeOffset,
        long byteRangeLength,
        boolean hasGapTag,
        List<Part> parts) {
      super(
          url,
          initSegment,
          durationUs,
          relativeDiscontinuitySequence,
          relativeStartTimeUs,
          keyInfo,
          encryptionIv,
          keyUri,
          byteRangeOffset,
          byteRangeLength,
          hasGapTag);
      this.title = title;
      // The parts are copied, so later changes to the caller's list do not show here. A null
      // element makes the Guava copy throw.
      this.parts = ImmutableList.copyOf(parts);
    }
  }

  /** Type of the playlist. */
  public final int playlistType;

  /**
   * The start offset in microseconds, clamped to the playlist duration, or -9223372036854775807 if
   * unset.
   */
  public final long startOffsetUs;
  /** The start time of the playlist in microseconds. */
  public final long startTimeUs;
  /** Whether the playlist has a discontinuity sequence. */
  public final boolean hasDiscontinuitySequence;
  /** Whether the playlist has a program date time. */
  public final boolean hasProgramDateTime;
  /** The discontinuity sequence of the playlist. */
  public final int discontinuitySequence;
  /** The target duration of the playlist in microseconds. */
  public final long targetDurationUs;
  /** The media sequence of the playlist. */
  public final int mediaSequence;
  /** The part target duration of the playlist in microseconds. */
  public final long partTargetDurationUs;
  /** The part hold back of the playlist in microseconds. */
  public final long partHoldBackUs;
  /** Whether the playlist has an end tag. */
  public final boolean hasEndTag;
  /** Whether the client can block reload. */
  public final boolean canBlockReload;
  /** Contains the key information applying to the playlist, possibly null. */
  public final DrmInitData sessionKeyInfo;
  /** All segments in the playlist. */
  public final ImmutableList<Segment> segments;
  /** All parts in the playlist. */
  public final ImmutableList<Part> parts;
  /** Contains all known encryption keys. */
  public final ImmutableMap<Uri, EncryptionKey> encryptionKeys;
  /** The total duration of the playlist in microseconds. */
  public final long durationUs;
  /** Whether the start offset given at creation is not negative. */
  public final boolean hasPositiveStartOffset;
  /** The server control attributes of the playlist, possibly null. */
  @Nullable public final ServerControl serverControl;

  /** Creates an instance. */
  public MediaPlaylist(
      int playlistType,
      String baseUri,
      List<String> tags,
      long startOffsetUs,
      boolean hasDiscontinuitySequence,
      long startTimeUnsUs,
      boolean hasProgramDateTime,
      int discontinuitySequence,
      long targetDurationUs,
      int mediaSequence,
      long partTargetDurationUs,
      long partHoldBackUs,
      boolean hasIndependentSegments,
      boolean hasEndTag,
      boolean canBlockReload,
      DrmInitData sessionKeyInfo,
      List<Segment> segments,
      List<Part> parts,
      ServerControl serverControl,
      Map<Uri, EncryptionKey> keyMap) {
    super(baseUri, tags, hasIndependentSegments);
    this.playlistType = playlistType;
    this.startTimeUs = startTimeUnsUs;
    this.hasDiscontinuitySequence = hasDiscontinuitySequence;
    this.hasProgramDateTime = hasProgramDateTime;
    this.discontinuitySequence = discontinuitySequence;
    this.targetDurationUs = targetDurationUs;
    this.mediaSequence = mediaSequence;
    this.partTargetDurationUs = partTargetDurationUs;
    this.partHoldBackUs = partHoldBackUs;

    this.hasEndTag = hasEndTag;
    this.canBlockReload = canBlockReload;
    this.sessionKeyInfo = sessionKeyInfo;
    // These three copies detach the playlist from the caller's collections. Guava rejects null
    // elements, null keys and null values with NullPointerException.
    this.segments = ImmutableList.copyOf(segments);
    this.parts = ImmutableList.copyOf(parts);
    this.encryptionKeys = ImmutableMap.copyOf(keyMap);
    // The duration is the end time of the last part if there are any parts, otherwise of the last
    // segment, otherwise 0. This relies on both lists being in start time order. For example, a
    // last part starting at 6_000_000 with duration 2_000_000 gives 8_000_000.
    if (!parts.isEmpty()) {
      SegmentBase lastPart = Iterables.getLast(parts);
      durationUs = lastPart.relativeStartTimeUs + lastPart.durationUs;
    } else if (!segments.isEmpty()) {
      SegmentBase lastSegment = Iterables.getLast(segments);
      durationUs = lastSegment.relativeStartTimeUs + lastSegment.durationUs;
    } else {
      durationUs = 0;
    }
    // This must come after durationUs is assigned. The unset marker stays unset. A non-negative
    // offset is capped at the duration. A negative offset counts back from the end, but not past
    // 0. For example, with a duration of 10_000_000: 12_000_000 gives 10_000_000, -3_000_000 gives
    // 7_000_000, and -15_000_000 gives 0.
    this.startOffsetUs =
        startOffsetUs != -9223372036854775807L
            ? (startOffsetUs >= 0
                ? Math.min(durationUs, startOffsetUs)
                : Math.max(0, durationUs + startOffsetUs))
            : -9223372036854775807L;

    // This reads the raw argument, not the clamped field. An offset of 0 counts as true, and the
    // negative unset marker gives false.
    this.hasPositiveStartOffset = startOffsetUs >= 0;
    this.serverControl = serverControl;
  }

  /**
   * Stream keys are ignored. This same instance is returned unchanged.
   */
  @Override
  public final MediaPlaylist copy(List<StreamKey> streamKeys) {
    return this;
  }

  /** An encryption key reference. */
  public static final class EncryptionKey {

    public final Uri uri;
    public final long byteOffset;
    public final int keyIndex;

    public EncryptionKey(Uri uri, long byteOffset, int keyIndex) {
      this.uri = uri;
      this.byteOffset = byteOffset;
      this.keyIndex = keyIndex;
    }
  }

  /** Server control attributes of a playlist. */
  public static final class ServerControl {

    public final long skipUntilUs;
    public final boolean canSkipDateRanges;
    /** Hold back in microseconds. */
    public final long holdBackUs;
    /** Part hold back in microseconds. */
    public final long partHoldBackUs;
    /** Whether the Client can Block Reload. */
    public final boolean canBlockReload;

    public ServerControl(
        long skipUntilUs,
        boolean canSkipDateRanges,
        long holdBackUs,
        long partHoldBackUs,
        boolean canBlockReload) {
      this.skipUntilUs = skipUntilUs;
      this.canSkipDateRanges = canSkipDateRanges;
      this.holdBackUs = holdBackUs;
      this.partHoldBackUs = partHoldBackUs;
      this.canBlockReload = canBlockReload;
    }
  }
}
