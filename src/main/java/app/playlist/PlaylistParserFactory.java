package app.playlist;

import loading.ParsingLoader;

/** Creates parsers for {@link Playlist} objects. */
public interface PlaylistParserFactory {

  /**
   * Returns the parser to use for a playlist.
   *
   * @param masterPlaylist The master playlist.
   * @param mediaPlaylist The previous media playlist.
   */
  ParsingLoader.ParserFactory<Playlist> createParser(
      MasterPlaylist masterPlaylist, MediaPlaylist mediaPlaylist);

  /** Return a parser that can parse any kind of playlist. */
  ParsingLoader.ParserFactory<Playlist> getParserFactory();
}
