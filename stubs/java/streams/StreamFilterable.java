// Stand-in for the player library's filterable-manifest type that app/playlist imports under this renamed
// package (the renamed player types are not served); only what app/playlist uses.
package streams;

import java.util.List;

/** A manifest that can be cut down to the streams that the given references select. */
public interface StreamFilterable<T> {
  T copyWithStreamKeys(List<TrackReference> streamKeys);
}
