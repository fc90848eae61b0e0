// Stand-in for the player library's media format type that app/playlist imports under this renamed package;
// app/playlist only carries it, so it hands on to media3's Format.
package format;

import androidx.media3.common.Format;

public final class Format2 {
  public final Format format;

  public Format2(Format format) {
    this.format = format;
  }
}
