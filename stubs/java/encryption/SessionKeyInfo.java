// Stand-in for the player library's DRM/session-key type that app/playlist imports under this renamed
// package; app/playlist only carries it, so it hands on to media3's DrmInitData.
package encryption;

import androidx.media3.common.DrmInitData;

public final class SessionKeyInfo {
  public final DrmInitData drmInitData;

  public SessionKeyInfo(DrmInitData drmInitData) {
    this.drmInitData = drmInitData;
  }
}
