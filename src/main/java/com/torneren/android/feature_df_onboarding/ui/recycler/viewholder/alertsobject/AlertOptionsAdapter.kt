/*
 * Keeps the checklist's options in its own mutable list. setOptions rebuilds that list from
 * scratch and redraws every row. A toggled box patches that list in place and passes a fresh
 * snapshot to the callback, so the caller never holds the adapter's own list. The interaction flag
 * arrives with each setOptions and applies to every row.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.alertsobject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

/**
 * The checkboxes of the alerts checklist (layout chat_checkbox, a CheckBox with id chat_checkbox).
 * Every change hands the whole list, as now checked, to onOptionsChanged.
 */
class AlertOptionsAdapter(
    private val onOptionsChanged: (List<ChatMessage.AlertsObject.Option>) -> Unit
) : RecyclerView.Adapter<AlertOptionsAdapter.OptionViewHolder>() {

    private val options = mutableListOf<ChatMessage.AlertsObject.Option>()
    /**
     * Applied to every row on bind. When it is false, the boxes are disabled and the user cannot
     * toggle them, so the callback is never reached.
     */
    private var allowInteraction = true

    fun setOptions(newOptions: List<ChatMessage.AlertsObject.Option>, shouldAllowInteraction: Boolean) {
        options.clear()
        options.addAll(newOptions)
        allowInteraction = shouldAllowInteraction
        // The new list may differ in both length and content, so every row is rebound rather than
        // diffed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_checkbox, parent, false)
        return OptionViewHolder(view)
    }

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        with(holder.checkBox) {
            // The listener is cleared first so setting the bound state does not report a change.
            setOnCheckedChangeListener(null)
            text = option.text
            isChecked = option.isChecked
            isEnabled = allowInteraction
            setOnCheckedChangeListener { _, checked ->
                val index = holder.bindingAdapterPosition
                if (index != RecyclerView.NO_POSITION) {
                    // Only the toggled option is replaced. For example, checking row 2 stores a
                    // copy of options[2] with isChecked = true and leaves the other rows as they
                    // were.
                    options[index] = options[index].copy(isChecked = checked)
                    onOptionsChanged(options.toList())
                }
            }
        }
    }

    /** findViewById also finds the root itself, so the CheckBox may be the layout's root. */
    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val checkBox: CheckBox = view.findViewById(R.id.chat_checkbox)
    }
}
