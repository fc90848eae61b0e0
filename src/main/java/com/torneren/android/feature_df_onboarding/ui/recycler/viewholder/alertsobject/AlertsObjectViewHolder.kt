/*
 * Binds one alerts checklist message. setup stores the message as currentItem and feeds its
 * options to the nested adapter. The adapter reports each toggle, and the holder swaps currentItem
 * for a copy that carries the new options, then refreshes the done button from it. A tap on the
 * done button therefore hands on that latest copy, not the message as first bound.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.alertsobject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.ChatBubbleViewHolder

/**
 * The alerts checklist (layout chat_multi_select_item): one checkbox per alert and a done button.
 * The done button's label is the subscribe text while something is checked and the no-subscribe
 * text otherwise; tapping it hands on the message with the options as checked.
 */
class AlertsObjectViewHolder(
    itemView: View,
    private val onAnswered: (item: ChatMessage.AlertsObject) -> Unit
) : ChatBubbleViewHolder(itemView) {

    override val rootConstraintLayout: ConstraintLayout =
        itemView.findViewById(R.id.chatMultiSelect_root)
    override val bubbleView: View = itemView.findViewById(R.id.chatMultiSelect_bubble)

    private val doneButton: Button = itemView.findViewById(R.id.chatMultiSelect_doneBT)
    private val optionsRecycler: RecyclerView = itemView.findViewById(R.id.chatMultiSelect_optionsRecycler)

    /**
     * Null until the first setup. After that, each toggle replaces it with a copy, and the done
     * button reads it.
     */
    private var currentItem: ChatMessage.AlertsObject? = null
    private val optionsAdapter = AlertOptionsAdapter { options ->
        currentItem = currentItem?.copy(options = options)
        updateDoneButton()
    }

    init {
        initializeConstraints()
        optionsRecycler.apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = optionsAdapter
            itemAnimator = null
        }
        doneButton.setOnClickListener {
            // Nothing happens before the first setup, or when the current copy no longer allows
            // interaction.
            currentItem?.takeIf { it.shouldAllowInteraction }?.let(onAnswered)
        }
    }

    override fun setup(msg: ChatMessage) {
        super.setup(msg)
        // A message of any other type runs only the shared bubble setup and keeps the previous
        // item and options.
        val newItem = msg as? ChatMessage.AlertsObject ?: return
        currentItem = newItem
        optionsAdapter.setOptions(newItem.options, newItem.shouldAllowInteraction)
        updateDoneButton()
    }

    private fun updateDoneButton() {
        val item = currentItem ?: return
        // Rerun after every toggle, so the label follows whatever hasCheckedOptions reports for
        // the latest copy.
        doneButton.text = if (item.hasCheckedOptions) item.subscribeText else item.noSubscribeText
        doneButton.isEnabled = item.shouldAllowInteraction
    }

    companion object {
        /**
         * Inflates the checklist layout without attaching it to parent. RecyclerView attaches the
         * returned holder's view itself.
         */
        fun create(
            parent: ViewGroup,
            onAnswered: (item: ChatMessage.AlertsObject) -> Unit
        ): AlertsObjectViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.chat_multi_select_item, parent, false)
            return AlertsObjectViewHolder(view, onAnswered)
        }
    }
}
