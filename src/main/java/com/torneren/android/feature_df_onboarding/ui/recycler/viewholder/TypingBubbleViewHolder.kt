/*
 * Holder for the typing indicator row. create inflates chat_typing_item without attaching it, and
 * the constructor finds the root and image, then fixes the bubble's top and width constraints.
 * Kotlin runs property initialisers and init blocks in declaration order, so both views exist
 * before initializeConstraints reads them.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.torneren.android.feature_df_onboarding.R

/**
 * The "agent is typing" bubble (layout chat_typing_item: root typingBubble_root, image
 * typingBubble_IV).
 */
class TypingBubbleViewHolder(itemView: View) : ChatBubbleViewHolder(itemView) {

    override val rootConstraintLayout: ConstraintLayout =
        itemView.findViewById(R.id.typingBubble_root)
    override val bubbleView: View = itemView.findViewById(R.id.typingBubble_IV)

    init {
        initializeConstraints()
    }

    companion object {
        fun create(parent: ViewGroup): TypingBubbleViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_typing_item, parent, false)
            return TypingBubbleViewHolder(view)
        }
    }
}
