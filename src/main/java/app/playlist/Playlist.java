package app.playlist;

import java.util.Collections;
import java.util.List;

import androidx.media3.exoplayer.offline.FilterableManifest;

/** Base Playlist. */
public abstract class Playlist implements FilterableManifest<Playlist> {

  /** Base uri of the playlist. */
  public final String baseUri;

  /** Ordered {@link List} of tags. */
  public final List<String> tags;


  /** Whether the playlist has independent segments. */
  public final boolean hasIndependentSegments;


  /**
   * The tags are wrapped, not copied. Later changes to the caller's list show through this field.
   */
  public Playlist(String baseUri, List<String> tags, boolean hasIndependentSegments) {
    this.baseUri = baseUri;
    this.tags = Collections.unmodifiableList(tags);
    this.hasIndependentSegments = hasIndependentSegments;
  }
}
