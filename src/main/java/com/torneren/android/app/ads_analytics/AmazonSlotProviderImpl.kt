/*
 * Reads both Amazon slot strings from the app's string resources through the given Context.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import com.torneren.android.app.R

class AmazonSlotProviderImpl(
    private val context: Context,
) : AmazonSlotProvider {
    /**
     * Each access calls getString again, so the value is not cached.
     */
    override val amazonSlot320x50: String
        get() = context.getString(R.string.amazon_slot_320x50)

    override val amazonSlot300x250: String
        get() = context.getString(R.string.amazon_slot_300x250)
}
