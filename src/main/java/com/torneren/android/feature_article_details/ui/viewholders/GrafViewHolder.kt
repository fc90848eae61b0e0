/*
 * Binds one article paragraph to a single text view. When the paragraph has a link target, the
 * text is wrapped in an HTML anchor, and the resulting string goes to setStringWithHrefs. create
 * inflates the binding without attaching it, so the RecyclerView can attach the row itself.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleDetailGrafBinding
import com.torneren.android.feature_article_details.domain.model.ArticleParagraph

class GrafViewHolder(
    private val binding: ArticleDetailGrafBinding,
    private val activity: HTVActivity
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, activity: HTVActivity): GrafViewHolder{
            val inflater = LayoutInflater.from(parent.context)
            val binding = ArticleDetailGrafBinding.inflate(inflater, parent, false)
            return GrafViewHolder(binding, activity)
        }
    }

    fun setupView(content: ArticleParagraph) {
        // A null, empty or whitespace textHref leaves the text unchanged. For example, text "Read
        // more" with textHref "x" becomes <a href="x">Read more</a>.
        val textWithHrefs =
            if (!content.textHref.isNullOrBlank()) {
                "<a href=\"${content.textHref}\">${content.text}</a>"
            } else {
                content.text
            }

        with(binding.grafTv){
            // Visibility is judged on the final string. A blank text that has a link still
            // produces non-blank anchor markup, so the view stays visible.
            setVisible(textWithHrefs.isNotBlank())
            setStringWithHrefs(activity = activity, inStr = textWithHrefs,
                textView = this)
        }
    }
}
