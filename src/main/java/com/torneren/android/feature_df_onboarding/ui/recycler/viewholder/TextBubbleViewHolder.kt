/*
 * Shows a text message as a bubble and renders its text as HTML with lists and clickable links.
 * setup sets the colour from the message direction, then parses the text. Every link gets a medium
 * typeface, and link clicks are turned on only when links exist.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import net.sydalor.sdk.utils.CustomTypefaceSpan
import com.torneren.android.feature_df_onboarding.databinding.ChatTextItemBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import torneren.android.feature_common.R

class TextBubbleViewHolder(
    private val binding: ChatTextItemBinding
) : ChatBubbleViewHolder(binding.root) {

    private lateinit var currentItem: ChatMessage.Text

    /**
     * Loaded once, on the first bind whose text has a link. A missing font throws here.
     */
    private val urlTypeface: Typeface by lazy {
        ResourcesCompat.getFont(itemView.context, R.font.sf_pro_text_medium)!!
    }

    /**
     * Runs after binding is assigned, so the base class can read the overridden views below.
     */
    init {
        initializeConstraints()
    }

    override val rootConstraintLayout: ConstraintLayout
        get() = binding.chatBubbleRoot
    override val bubbleView: View
        get() = binding.chatBubbleMessageTV

    override fun setup(msg: ChatMessage) {
        super.setup(msg)

        (msg as? ChatMessage.Text)?.let {
            currentItem = it

            setTextColor()

            setText()
        }
    }

    private fun setText() {
        // A null text shows as an empty bubble.
        val text = currentItem.text ?: ""

        // Newlines become <br /> because HTML ignores plain line breaks, so "Hi\nthere" renders on
        // two lines. List tags go through the repair step and the tag handler first.
        @Suppress("DEPRECATION")
        val fromHTML =
            Html.fromHtml(
                text.replace("\n", "<br />").replaceBrokenHtmlListTags(),
                Html.FROM_HTML_MODE_LEGACY,
                null,
                HtmlListTagHandler()
            )

        // Cast so that extra spans can be added to the parsed text.
        val spanned = fromHTML as Spannable

        val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)

        spans.forEach { span ->

            val (start, end) = spanned.getSpanStart(span) to spanned.getSpanEnd(span)

            // Each link gets the medium typeface over the same start and end. EXCLUSIVE_INCLUSIVE
            // also covers text later inserted at the span's end.
            spanned.setSpan(CustomTypefaceSpan(urlTypeface), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        binding.chatBubbleMessageTV.text = spanned

        // Setting null when there are no links clears a movement method left by an earlier bind of
        // this recycled holder. A VerifyError during the assignment is only logged, and the text
        // stays set.
        try {
            binding.chatBubbleMessageTV.movementMethod =
                if (spans.isNotEmpty()) {
                    LinkMovementMethod.getInstance()
                } else {
                    null
                }
        } catch (e: VerifyError) {
            e.printStackTrace()
        }
    }

    private fun setTextColor() {
        // Received messages get dark gray text and sent ones get white.
        val resId = if (currentItem.isReceived) R.color.very_dark_gray else R.color.white

        val color = ResourcesCompat.getColor(itemView.context.resources, resId, null)

        binding.chatBubbleMessageTV.setTextColor(color)
    }

    companion object {

        /**
         * The view is inflated without attaching, because RecyclerView adds the item view itself.
         */
        fun create(parent: ViewGroup): TextBubbleViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = ChatTextItemBinding.inflate(layoutInflater, parent, false)
            return TextBubbleViewHolder(binding)
        }

    }

}
