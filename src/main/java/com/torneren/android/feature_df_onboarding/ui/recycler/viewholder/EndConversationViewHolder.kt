/*
 * Shows the closing message of the conversation as a bubble with its text and a close button that
 * calls the adapter's callback. The base class lays out the bubble through the two overridden
 * views. setup sets the text colour and text again on each bind.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torneren.android.feature_df_onboarding.databinding.ChatEndConversationItemBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import torneren.android.feature_common.R

class EndConversationViewHolder(
    private val binding: ChatEndConversationItemBinding,
    private val onCloseClick: () -> Unit
) : ChatBubbleViewHolder(binding.root) {

    private lateinit var currentItem: ChatMessage.EndConversation

    /**
     * Runs after binding is assigned, so the base class can read the overridden views below from
     * here.
     */
    init {
        initializeConstraints()
    }

    override val rootConstraintLayout: ConstraintLayout
        get() = binding.chatEndConversationRoot
    override val bubbleView: View
        get() = binding.chatEndConversationBubble

    override fun setup(msg: ChatMessage) {
        super.setup(msg)

        (msg as? ChatMessage.EndConversation)?.let {
            currentItem = it

            setTextColor()

            setText()

            // Set again on every bind, which replaces the listener left by an earlier message in
            // this recycled holder.
            binding.chatEndConversationCloseBT.setOnClickListener {
                onCloseClick.invoke()
            }
        }

    }

    private fun setText() {
        binding.chatEndConversationMessageTV.text = currentItem.text
    }

    private fun setTextColor() {
        // Received messages get dark gray text and sent ones get white.
        val resId = if (currentItem.isReceived) R.color.very_dark_gray else R.color.white

        val color = ResourcesCompat.getColor(itemView.context.resources, resId, null)

        binding.chatEndConversationMessageTV.setTextColor(color)
    }

    companion object {

        fun create(parent: ViewGroup, onCloseClick: () -> Unit): EndConversationViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ChatEndConversationItemBinding.inflate(layoutInflater, parent, false)
            return EndConversationViewHolder(binding, onCloseClick)
        }

    }

}
