/*
 * Binds one answer option to a button in a chat list row and reports taps through onClicked. The
 * click listener is set once in init and reads currentItem, so setup must run before any tap can
 * be handled.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.questionanswer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.databinding.ChatAnswerBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

class AnswerViewHolder(
        private val binding: ChatAnswerBinding,
        private val onClicked: (ChatMessage.QuestionAnswer.Answer) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Lateinit: a tap before the first setup call would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentItem: ChatMessage.QuestionAnswer.Answer

    init {
        // Reads currentItem at tap time, so a recycled holder reports the item bound most
        // recently.
        binding.answerBt.setOnClickListener { onClicked(currentItem) }
    }

    fun setup(newItem : ChatMessage.QuestionAnswer.Answer, shouldAllowInteraction: Boolean, isLastItem: Boolean) {
        this.currentItem = newItem
        binding.answerBt.text = currentItem.text
        // A disabled button never fires the listener, so this flag alone blocks onClicked.
        binding.answerBt.isEnabled = shouldAllowInteraction
        // Only the last answer row gets the round-bottom shape; every other row uses the plain
        // one.
        val bg = if (isLastItem) R.drawable.shape_chat_multiselect_bt_round_bottom else R.drawable.shape_chat_multiselect_bt
        binding.answerBt.background = ContextCompat.getDrawable(itemView.context, bg)

    }

    companion object {
        fun create(
                parent: ViewGroup,
                onChecked: (ChatMessage.QuestionAnswer.Answer) -> Unit
        ): AnswerViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val binding = ChatAnswerBinding
                    .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )

            return AnswerViewHolder(
                    binding = binding,
                    onClicked = onChecked
            )
        }
    }
}
