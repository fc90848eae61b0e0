// Stand-in for play-services-ads' AdActivity (com.google.android.gms.ads), which is not served here.
// The full-screen ad screen; the stand-in ads never open it, the app only checks for it.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
