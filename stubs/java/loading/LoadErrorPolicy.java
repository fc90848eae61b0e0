// Stand-in for the player library's load-error policy that app/playlist imports under this renamed package.
package loading;

import java.io.IOException;

/** Decides how a failed load is retried. */
public interface LoadErrorPolicy {

  /** What failed and how often it has failed so far. */
  final class LoadErrorInfo {
    public final IOException exception;
    public final int errorCount;

    public LoadErrorInfo(IOException exception, int errorCount) {
      this.exception = exception;
      this.errorCount = errorCount;
    }
  }
}
