// Stand-in for PubMatic OpenWrap's POBBidEvent (com.pubmatic.sdk.openwrap.core), which is not served
// here: the object (a banner) that reports a bid result.
package com.pubmatic.sdk.openwrap.core;

public interface POBBidEvent {
}
