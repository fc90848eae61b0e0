// Stand-in for the player library's stream key that app/playlist imports under this renamed package.
package streams;

/** Selects one stream: the group (track type) it belongs to and its index within that group. */
public final class TrackReference {
  public final int groupIndex;
  public final int streamIndex;

  public TrackReference(int groupIndex, int streamIndex) {
    this.groupIndex = groupIndex;
    this.streamIndex = streamIndex;
  }
}
