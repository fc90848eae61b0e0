/*
 * Implements ShareContent by passing the context, item and share action unchanged to
 * ViewUtils.share, with no logic of its own.
 */
package com.torneren.android.app.utils

import android.content.Context
import com.torneren.android.app.domain.ShareContent
import com.torneren.android.app.domain.ShareableItem

class ShareContentImpl : ShareContent {

    override fun execute(context: Context, item: ShareableItem, shareAction: String) {
        ViewUtils.share(context, item, shareAction)
    }

}
