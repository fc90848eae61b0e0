package app.playlist;

import android.net.Uri;

import java.io.IOException;

import loading.LoadErrorPolicy;
import source.DataRequest;

public interface PlaylistLoader {

  interface PlaylistLoaderFactory {
    PlaylistLoader createLoader(DataRequest playlistRequest,
                                         LoadErrorPolicy errorPolicy, PlaylistParserFactory playlistParserFactory);
  }

  /**
   * Both are IOException subtypes, so any handler catching IOException also receives them.
   */
  final class PlaylistStuckException extends IOException {}
  final class PlaylistNotFoundException extends IOException {}

  interface PlaylistEventListener {
    void onPlaylistChanged();
    boolean onLoadError(Uri url, LoadErrorPolicy.LoadErrorInfo loadErrorInfo, boolean forceRetry);
  }

  interface PlaylistTag {
  }
}
