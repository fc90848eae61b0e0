/*
 * Shows a question's answers as rows built by AnswerViewHolder. setAnswers replaces the answers
 * and the interaction flag together, then redraws every row. Each bind gives the row its answer,
 * the flag and whether it is the last row. Click handling lives in the holder, which receives
 * onAnswerClicked when created.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.questionanswer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

/**
 * The answer buttons of a question; the last one gets the rounded-bottom shape.
 */
class AnswersAdapter(
    private val onAnswerClicked: (ChatMessage.QuestionAnswer.Answer) -> Unit
) : RecyclerView.Adapter<AnswerViewHolder>() {

    private val answers = mutableListOf<ChatMessage.QuestionAnswer.Answer>()
    private var shouldAllowInteraction = true

    fun setAnswers(newAnswers: List<ChatMessage.QuestionAnswer.Answer>, shouldAllowInteraction: Boolean) {
        answers.clear()
        answers.addAll(newAnswers)
        this.shouldAllowInteraction = shouldAllowInteraction
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder =
        AnswerViewHolder.create(parent, onAnswerClicked)

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        // Only the final position gets true. With three answers, position 2 is the last one; an
        // empty list binds nothing.
        holder.setup(answers[position], shouldAllowInteraction, position == answers.lastIndex)
    }
}
