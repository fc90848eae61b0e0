// Stand-in for play-services-ads' AdMobAdapter (com.google.ads.mediation.admob), which is not
// served here. Only used as the key under which network extras are put on an ad request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
