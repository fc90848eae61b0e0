package app.playlist;

import androidx.media3.exoplayer.upstream.ParsingLoadable;

/** Creates parsers for {@link Playlist} objects. */
public interface PlaylistParserFactory {

  /**
   * Returns the parser to use for a playlist.
   *
   * @param masterPlaylist The master playlist.
   * @param mediaPlaylist The previous media playlist.
   */
  ParsingLoadable.Parser<Playlist> createParser(
      MasterPlaylist masterPlaylist, MediaPlaylist mediaPlaylist);

  /** Return a parser that can parse any kind of playlist. */
  ParsingLoadable.Parser<Playlist> getParserFactory();
}
