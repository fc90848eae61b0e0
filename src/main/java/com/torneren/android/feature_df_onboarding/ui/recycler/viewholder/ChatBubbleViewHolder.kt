/*
 * Base for chat row holders: subclasses supply the row's ConstraintLayout and the bubble view, and
 * this class positions the bubble. initializeConstraints sets the fixed top and width constraints
 * once. setup reapplies the horizontal constraints and background on every bind, because a
 * recycled row may last have shown the other sender.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

/**
 * A chat bubble: the agent's messages sit on the start side with the received background, the
 * user's on the end side with the sent one.
 */
abstract class ChatBubbleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract val rootConstraintLayout: ConstraintLayout
    abstract val bubbleView: View

    /**
     * Keeps the bubble within the row's width and pins it to the top; subclasses call this once
     * from init, after their views exist.
     */
    protected fun initializeConstraints() {
        val root = rootConstraintLayout
        val bubbleId = bubbleView.id
        val topMargin = root.resources.getDimensionPixelSize(R.dimen.chat_bubble_top_margin_diff_sender)
        ConstraintSet().apply {
            // clone copies the layout's current constraints, so applyTo changes only the bubble's
            // constraints and keeps the rest.
            clone(root)
            connect(bubbleId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, topMargin)
            // Without constrainedWidth, a wrap_content bubble could grow past its constraints;
            // with it, long text wraps inside the margins.
            constrainedWidth(bubbleId, true)
            applyTo(root)
        }
    }

    open fun setup(msg: ChatMessage) {
        val root = rootConstraintLayout
        val bubbleId = bubbleView.id
        val sideMargin = root.resources.getDimensionPixelSize(R.dimen.chat_bubble_side_margin)
        ConstraintSet().apply {
            clone(root)
            // Both sides stay connected so the bubble can shrink; the bias pushes it to one side.
            connect(bubbleId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,
                if (msg.isReceived) 0 else sideMargin)
            connect(bubbleId, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                if (msg.isReceived) sideMargin else 0)
            setHorizontalBias(bubbleId, if (msg.isReceived) 0f else 1f)
            applyTo(root)
        }

        val bg = if (msg.isReceived) R.drawable.shape_chat_bubble_received_bg else R.drawable.shape_chat_bubble_sent_bg
        // Set on every bind so a recycled row never keeps the other sender's background.
        bubbleView.background = ContextCompat.getDrawable(itemView.context, bg)
    }
}
