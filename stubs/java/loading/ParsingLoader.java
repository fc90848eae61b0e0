// Stand-in for the player library's parsing loadable that app/playlist imports under this renamed package.
package loading;

import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

/** Loads a resource and parses it into T. */
public final class ParsingLoader<T> {

  /** Parses a loaded stream. */
  public interface ParserFactory<T> {
    T parse(Uri uri, InputStream inputStream) throws IOException;
  }

  private ParsingLoader() {}
}
