// Stand-in for Amazon Publisher Services' MRAIDPolicy (com.amazon.device.ads), which is not served here.
package com.amazon.device.ads;

/**
 * Only CUSTOM exists here; the APS enum has other policies too.
 */
public enum MRAIDPolicy {
    CUSTOM
}
