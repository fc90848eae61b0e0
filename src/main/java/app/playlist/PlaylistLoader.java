/*
 * Declares how playlist loading is assembled: a factory makes a PlaylistLoader from a DataSpec
 * request, a LoadErrorHandlingPolicy and a PlaylistParserFactory, a listener hears of playlist
 * changes and load errors, and two IOException subtypes give failures their own types.
 */
package app.playlist;

import android.net.Uri;

import java.io.IOException;

import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;
import androidx.media3.datasource.DataSpec;

public interface PlaylistLoader {

  interface PlaylistLoaderFactory {
    PlaylistLoader createLoader(DataSpec playlistRequest,
                                         LoadErrorHandlingPolicy errorPolicy, PlaylistParserFactory playlistParserFactory);
  }

  final class PlaylistStuckException extends IOException {}
  final class PlaylistNotFoundException extends IOException {}

  interface PlaylistEventListener {
    void onPlaylistChanged();
    boolean onLoadError(Uri url, LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo, boolean forceRetry);
  }

  interface PlaylistTag {
  }
}
