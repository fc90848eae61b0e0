/*
 * Shares an item from a given Context, using the named share action.
 */
package com.torneren.android.app.domain

import android.content.Context

interface ShareContent {
    fun execute(context: Context, item: ShareableItem, shareAction: String)
}
