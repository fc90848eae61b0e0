package app.playlist;

import android.net.Uri;

import androidx.annotation.Nullable;

import androidx.media3.common.Format;

import androidx.media3.common.StreamKey;

import androidx.media3.common.DrmInitData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Represents a master playlist. */
public class MasterPlaylist extends Playlist {

  /** A variant stream. */
  public static final class Variant {

    /** The variant's url. */
    public final Uri uri;

    /** The format of the variant. */
    public final Format format;

    /** An identifier for video renditions associated with the variant. */
    @Nullable public final String videoGroupId;

    /** An identifier for audio renditions associated with the variant. */
    @Nullable public final String audioGroupId;

    /** An identifier for subtitle renditions associated with the variant. */
    @Nullable public final String subtitleGroupId;

    /** An identifier for caption renditions associated with the variant. */
    @Nullable public final String captionGroupId;

    /**
     * @param url The variant's url.
     * @param format The format of the variant.
     * @param audioGroupId The variant's audio group id.
     * @param subtitleGroupId The variant's subtitle group id.
     * @param videoGroupId The variant's video group id.
     * @param captionGroupId The variant's closed caption group id.
     */
    public Variant(
        Uri url,
        Format format,
        @Nullable String videoGroupId,
        @Nullable String audioGroupId,
        @Nullable String subtitleGroupId,
        @Nullable String captionGroupId) {
      this.uri = url;
      this.format = format;
      this.videoGroupId = videoGroupId;
      this.audioGroupId = audioGroupId;
      this.subtitleGroupId = subtitleGroupId;
      this.captionGroupId = captionGroupId;

    }
  }

  /** A rendition. */
  public static final class Rendition {

    /** The rendition's url, or null. */
    @Nullable public final Uri uri;

    /** The format of the rendition. */
    public final Format format;

    /** The group to which this rendition belongs. */
    public final String groupId;

    /**
     * Constructs a new instance.
     *
     * @param uri The rendition's url, or null.
     * @param format The format of the rendition.
     * @param groupId The id of the rendition's group.
     */
    public Rendition(@Nullable Uri uri, Format format, String groupId) {
      this.uri = uri;
      this.format = format;
      this.groupId = groupId;
    }
  }

  /**
   * A shared instance with no variants, renditions or session keys. Every list in it is empty and
   * unmodifiable.
   */
  public static final MasterPlaylist EMPTY =
      new MasterPlaylist(
          /* baseUri= */ "",
          /* tags= */ Collections.emptyList(),
          /* variants= */ Collections.emptyList(),
          /* audios= */ Collections.emptyList(),
          /* subtitles= */ Collections.emptyList(),
          /* closedCaptions= */ Collections.emptyList(),
          /* muxedStreams= */ Collections.emptyList(),
          /* muxedAudioFormat= */ null,
          /* muxedCaptionFormats= */ Collections.emptyList(),
          /* hasIndependentSegments= */ false,
          /* variableDefinitions= */ Collections.emptyMap(),
          /* sessionKeyInfos= */ Collections.emptyList());

  /** List of all {@link Uri}s referenced by the playlist. */
  public final List<Uri> allUris;

  /** The variants declared by the playlist. */
  public final List<Variant> variants;

  /** The audios declared by the playlist. */
  public final List<Rendition> audios;

  /** The subtitles declared by the playlist. */
  public final List<Rendition> subtitles;

  /** The closed captions declared by the playlist. */
  public final List<Rendition> closedCaptions;

  /** The muxed streams declared by the playlist. */
  public final List<Rendition> muxedStreams;

  /** The format of the playlist, or null. */
  @Nullable public final Format playlistFormat;

  /** The media formats of the playlist, or null. */
  @Nullable public final List<Format> mediaFormats;

  /** The session data of the playlist. */
  public final Map<String, String> sessionData;
  /** Contains the session key information of the playlist. */
  public final List<DrmInitData> sessionKeys;

  /**
   * @param baseUri See {@link #baseUri}.
   * @param tags See {@link #tags}.
   * @param variants See {@link #variants}.
   * @param audios See {@link #audios}.
   * @param subtitles See {@link #subtitles}.
   * @param closedCaptions See {@link #closedCaptions}.
   * @param muxedStreams See {@link #muxedStreams}.
   * @param muxedAudioFormat See {@link #playlistFormat}.
   * @param muxedCaptionFormats See {@link #mediaFormats}.
   * @param hasIndependentSegments See {@link #hasIndependentSegments}.
   * @param variableDefinitions See {@link #sessionData}.
   * @param sessionKeyInfos See {@link #sessionKeys}.
   */
  public MasterPlaylist(
      String baseUri,
      List<String> tags,
      List<Variant> variants,
      List<Rendition> audios,
      List<Rendition> subtitles,
      List<Rendition> closedCaptions,
      List<Rendition> muxedStreams,
      @Nullable Format muxedAudioFormat,
      @Nullable List<Format> muxedCaptionFormats,
      boolean hasIndependentSegments,
      Map<String, String> variableDefinitions,
      List<DrmInitData> sessionKeyInfos) {
    super(baseUri, tags, hasIndependentSegments);
    // URIs are gathered before the lists are wrapped. The order is variants, audios, subtitles,
    // closedCaptions, then muxedStreams, with duplicates and null rendition URIs left out.
    this.allUris =
        Collections.unmodifiableList(
            collectAllUris(variants, audios, subtitles, closedCaptions, muxedStreams));
    // These wrappers do not copy. Later changes to the caller's lists show through, but writes
    // through these fields throw UnsupportedOperationException.
    this.variants = Collections.unmodifiableList(variants);
    this.audios = Collections.unmodifiableList(audios);
    this.subtitles = Collections.unmodifiableList(subtitles);
    this.closedCaptions = Collections.unmodifiableList(closedCaptions);
    this.muxedStreams = Collections.unmodifiableList(muxedStreams);
    this.playlistFormat = muxedAudioFormat;
    // This stays null when no caption formats were given, rather than becoming an empty list.
    this.mediaFormats =
        muxedCaptionFormats != null ? Collections.unmodifiableList(muxedCaptionFormats) : null;
    this.sessionData = Collections.unmodifiableMap(variableDefinitions);
    this.sessionKeys = Collections.unmodifiableList(sessionKeyInfos);
  }

  @Override
  public final MasterPlaylist copy(List<StreamKey> streamKeys) {
    // Variants, subtitles and closed captions are kept only where a key selects them, using group
    // indices 0, 1 and 2. Audios and muxed streams are always dropped. All other fields are
    // carried over.
    return new MasterPlaylist(
        baseUri,
        tags,
        filterByRendition(variants, 0, streamKeys),
        /* audios= */ Collections.emptyList(),
        filterByRendition(subtitles, 1, streamKeys),
        filterByRendition(closedCaptions, 2, streamKeys),
        /* muxedStreams= */ Collections.emptyList(),
        playlistFormat,
        mediaFormats,
        hasIndependentSegments,
        sessionData,
        sessionKeys);
  }

  /**
   * The first occurrence of each URI decides its position. The contains checks are linear, so cost
   * grows with the square of the URI count.
   */
  public static ArrayList<Uri> collectAllUris(
      List<Variant> variants,
      List<Rendition> audios,
      List<Rendition> subtitles,
      List<Rendition> closedCaptions,
      List<Rendition> muxedStreams) {
    ArrayList<Uri> urisList = new ArrayList<>();
    for (int i = 0; i < variants.size(); i++) {
      Uri variantUri = variants.get(i).uri;
      if (!urisList.contains(variantUri)) {
        urisList.add(variantUri);
      }
    }
    addUrisFrom(audios, urisList);
    addUrisFrom(subtitles, urisList);
    addUrisFrom(closedCaptions, urisList);
    addUrisFrom(muxedStreams, urisList);
    return urisList;
  }

  /**
   * Appends to out in place. Null URIs are skipped, as are URIs already present from an earlier
   * list.
   */
  public static void addUrisFrom(List<Rendition> renditions, ArrayList<Uri> out) {
    for (int i = 0; i < renditions.size(); i++) {
      Uri renditionUri = renditions.get(i).uri;
      if (renditionUri != null && !out.contains(renditionUri)) {
        out.add(renditionUri);
      }
    }
  }

  /**
   * A rendition at index i is kept when some key has groupIndex equal to trackType and streamIndex
   * equal to i. The output follows the rendition order, not the key order. The break stops
   * duplicate keys from adding it twice. For example, keys (0,2), (0,0) and (1,0) with trackType 0
   * keep renditions 0 and 2.
   */
  public static <T> ArrayList<T> filterByRendition(
      List<T> renditions, int trackType, List<StreamKey> keys) {
    ArrayList<T> filtered = new ArrayList<>(keys.size());
    for (int i = 0; i < renditions.size(); i++) {
      T rendition = renditions.get(i);
      for (int j = 0; j < keys.size(); j++) {
        StreamKey key = keys.get(j);
        if (key.groupIndex == trackType && key.streamIndex == i) {
          filtered.add(rendition);
          break;
        }
      }
    }
    return filtered;
  }
}
