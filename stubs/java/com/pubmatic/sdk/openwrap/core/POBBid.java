// Stand-in for PubMatic OpenWrap's POBBid (com.pubmatic.sdk.openwrap.core), which is not served here.
// The stand-in bidder never bids, so no bid is made by it.
package com.pubmatic.sdk.openwrap.core;

public class POBBid {
}
