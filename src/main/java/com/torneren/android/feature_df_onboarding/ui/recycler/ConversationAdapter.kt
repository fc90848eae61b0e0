/*
 * Shows a chat conversation as a RecyclerView list and picks a bubble holder for each ChatMessage
 * subtype. getItemViewType maps each message to a number. onCreateViewHolder turns that number
 * into a holder wired with the matching callback, and onBindViewHolder hands the message to that
 * holder. setChatMessages replaces the whole list and lets DiffUtil animate only the items that
 * changed.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.ChatBubbleViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.EndConversationViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.TextBubbleViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.TypingBubbleViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.alertsobject.AlertsObjectViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.questionanswer.QuestionAnswerViewHolder

class ConversationAdapter(
    private val onAlertsObjectAnswered: (item: ChatMessage.AlertsObject) -> Unit,
    private val onCloseClicked: () -> Unit,
    private val onQuestionAnswered: (questionAnswer: ChatMessage.QuestionAnswer, answer: ChatMessage.QuestionAnswer.Answer) -> Unit,
)  :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list currently on screen. Only setChatMessages changes it, so the item count stays in
     * step with the updates it dispatches.
     */
    private val messages: MutableList<ChatMessage> = mutableListOf()

    override fun getItemCount(): Int = messages.size


    override fun getItemViewType(position: Int): Int {
        // These numbers must match the cases in onCreateViewHolder. A ChatMessage subtype not
        // listed here throws.
        return when (messages[position]) {
            is ChatMessage.TypingSimulation -> 1
            is ChatMessage.Text -> 2
            is ChatMessage.AlertsObject -> 3
            is ChatMessage.QuestionAnswer -> 4
            is ChatMessage.EndConversation -> 5
            else -> throw IllegalArgumentException()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> TypingBubbleViewHolder.create(parent)
            2 -> TextBubbleViewHolder.create(parent)
            3 -> AlertsObjectViewHolder.create(parent, onAlertsObjectAnswered)
            4 -> QuestionAnswerViewHolder.create(parent, onQuestionAnswered)
            5 -> EndConversationViewHolder.create(parent, onCloseClicked)
            else ->  {
                TypingBubbleViewHolder.create(parent)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val msg = messages[position]

        // Holders that are not a ChatBubbleViewHolder are left unbound.
        if (holder is ChatBubbleViewHolder) holder.setup(msg)
    }

    fun setChatMessages(newChatMessages: List<ChatMessage>) {
        // The diff is computed while messages still holds the old contents, so this call must run
        // before the clear below.
        val diff: DiffUtil.DiffResult = DiffUtil.calculateDiff(DiffCallback(messages, newChatMessages))

        messages.clear()
        messages.addAll(newChatMessages)

        // Dispatched after the swap, so the adapter already reports the new size when RecyclerView
        // applies the inserts, removals and changes.
        diff.dispatchUpdatesTo(this)
    }

    fun getChatMessage(position: Int): ChatMessage? {
        // A position out of range, including -1, gives null instead of throwing.
        return messages.getOrNull(position)
    }
}
