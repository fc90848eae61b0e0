/*
 * Exposes two Amazon slot strings, named for the 320x50 and 300x250 sizes.
 */
package com.torneren.android.app.ads_analytics

interface AmazonSlotProvider {
    val amazonSlot320x50: String
    val amazonSlot300x250: String
}
