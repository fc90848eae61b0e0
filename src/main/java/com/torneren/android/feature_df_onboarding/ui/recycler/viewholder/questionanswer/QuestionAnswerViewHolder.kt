/*
 * Shows a chat question bubble with its answer options in a nested RecyclerView, and reports the
 * chosen answer together with its question. setup lets the ChatBubbleViewHolder base run first,
 * then stores the QuestionAnswer and hands its answers and interaction flag to AnswersAdapter. The
 * base class reaches this layout through the two overridden view properties.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.questionanswer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.torneren.android.feature_df_onboarding.databinding.ChatQuestionAnswerItemBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.ChatBubbleViewHolder

class QuestionAnswerViewHolder(
        private val binding: ChatQuestionAnswerItemBinding,
        onQuestionAnswered: (question: ChatMessage.QuestionAnswer, answer: ChatMessage.QuestionAnswer.Answer) -> Unit
) : ChatBubbleViewHolder(binding.root) {

    /**
     * The adapter lambda reads this at tap time, pairing each answer with the question bound last.
     */
    private lateinit var currentItem: ChatMessage.QuestionAnswer
    private val answersAdapter: AnswersAdapter = AnswersAdapter { onQuestionAnswered(currentItem, it) }

    init {
        initializeConstraints()

        binding.chatQuestionAnswerOptionsRecycler.apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = answersAdapter
            // With no item animator, rows change without animation when setAnswers rebinds them.
            itemAnimator = null
        }
    }

    /**
     * Supplied to the base class; each read returns the binding's root constraint layout.
     */
    override val rootConstraintLayout: ConstraintLayout get() {
        return binding.chatQuestionAnswerRoot
    }

    override val bubbleView: View get() {
        return binding.chatQuestionAnswerBubble
    }

    override fun setup(msg: ChatMessage) {
        super.setup(msg)
        // For any other subtype, the base setup has already run, but the previous question and
        // answers stay shown.
        val newItem = msg as? ChatMessage.QuestionAnswer ?: return

        currentItem = newItem

        with(binding) {
            chatQuestionAnswerQuestionTV.text = currentItem.text
            // The interaction flag goes to the adapter, which passes it on to each answer row.
            answersAdapter.setAnswers(currentItem.answers, currentItem.shouldAllowInteraction)
        }
    }

    companion object {
        fun create(
                parent: ViewGroup,
                onQuestionAnswered: (question: ChatMessage.QuestionAnswer, answer: ChatMessage.QuestionAnswer.Answer) -> Unit
        ): QuestionAnswerViewHolder {
            // attachToRoot is false because the RecyclerView attaches the item itself.
            val binding = ChatQuestionAnswerItemBinding
                    .inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                    )

            return QuestionAnswerViewHolder(
                    binding = binding,
                    onQuestionAnswered = onQuestionAnswered
            )
        }
    }
}
