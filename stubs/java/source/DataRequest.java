// Stand-in for the player library's data request type that app/playlist imports under this renamed package;
// hands on to media3's DataSpec.
package source;

import androidx.media3.datasource.DataSpec;

public final class DataRequest {
  public final DataSpec dataSpec;

  public DataRequest(DataSpec dataSpec) {
    this.dataSpec = dataSpec;
  }
}
