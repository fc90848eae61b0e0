/*
 * Robolectric tests of MasterPlaylist: copy keeps only the streams picked by stream keys, and
 * allUris collects every list's URIs once each, in list order. One shared fixture has a duplicated
 * URI and a rendition without a URI, so both tests can check that repeats and nulls are dropped.
 */
package app.playlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import androidx.media3.common.StreamKey;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MasterPlaylistTest {

  @After
  public void tearDown() {
    // Clears any global Koin context left by the test's application, so the next test does not
    // start with one still running.
    org.koin.core.context.GlobalContext.INSTANCE.stopKoin();
  }

  private static MasterPlaylist.Rendition rendition(String uri) {
    // A null argument yields a rendition with a null Uri instead of parsing anything.
    return new MasterPlaylist.Rendition(uri == null ? null : Uri.parse(uri), null, "g");
  }

  private static MasterPlaylist.Variant variant(String uri) {
    return new MasterPlaylist.Variant(Uri.parse(uri), null, null, "a", null, null);
  }

  /**
   * v0.m3u8 appears both as a variant and in the second rendition list, and the fourth list holds
   * a rendition with no URI.
   */
  private static MasterPlaylist playlist() {
    return new MasterPlaylist("https://media.example/master.m3u8", Collections.emptyList(),
        Arrays.asList(variant("v0.m3u8"), variant("v1.m3u8"), variant("v2.m3u8")),
        Arrays.asList(rendition("a0.m3u8"), rendition("v0.m3u8")),
        Arrays.asList(rendition("s0.m3u8"), rendition("s1.m3u8")),
        Arrays.asList(rendition("c0.m3u8"), rendition(null)),
        Collections.singletonList(rendition("m0.m3u8")),
        null, null, true, Collections.emptyMap(), Collections.emptyList());
  }

  @Test
  public void copyKeepsTheSelectedStreamsInPlaylistOrder() {
    // (0,2) is given twice and before (0,0): the copy must ignore the repeat and the key order.
    List<StreamKey> keys = Arrays.asList(
        new StreamKey(0, 2), new StreamKey(0, 0), new StreamKey(0, 2),
        new StreamKey(1, 1), new StreamKey(2, 0));
    MasterPlaylist copy = playlist().copy(keys);

    // Variants come back as v0 then v2, in playlist order, with v1 dropped.
    assertEquals(Arrays.asList(Uri.parse("v0.m3u8"), Uri.parse("v2.m3u8")),
        Arrays.asList(copy.variants.get(0).uri, copy.variants.get(1).uri));
    assertEquals(1, copy.subtitles.size());
    assertEquals(Uri.parse("s1.m3u8"), copy.subtitles.get(0).uri);
    assertEquals(Uri.parse("c0.m3u8"), copy.closedCaptions.get(0).uri);
    // Lists that no key selects come back empty, while the independent-segments flag is carried
    // over.
    assertTrue(copy.audios.isEmpty());
    assertTrue(copy.muxedStreams.isEmpty());
    assertTrue(copy.hasIndependentSegments);
  }

  @Test
  public void allUrisAreUniqueInListOrderWithoutNulls() {
    // The second v0.m3u8 is listed only once, and the null-URI rendition adds no entry, leaving 8
    // URIs from 10 entries.
    assertEquals(
        Arrays.asList("v0.m3u8", "v1.m3u8", "v2.m3u8", "a0.m3u8", "s0.m3u8", "s1.m3u8", "c0.m3u8",
            "m0.m3u8"),
        playlist().allUris.stream().map(Uri::toString).collect(java.util.stream.Collectors.toList()));
  }
}
