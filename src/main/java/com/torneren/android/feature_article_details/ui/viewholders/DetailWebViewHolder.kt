/*
 * setupView toggles the top margin, sets the link handling and renders the HTML only when it
 * differs from what was rendered last. resume and pause pass lifecycle changes to the
 * DetailWebview, guarded by its isPaused flag.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ArticleDetailWebviewBinding
import com.torneren.android.feature_article_details.domain.model.ArticleWebContent

/**
 * Shows an embedded HTML block (social posts, puzzles, ...) in a DetailWebview. The adapter keeps
 * these holders per position, so the page is rendered again only when other content is bound.
 */
class DetailWebViewHolder(
    private val binding: ArticleDetailWebviewBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The HTML last handed to renderContent; null until the first bind, so the first bind always
     * renders.
     */
    private var renderedHtml: String? = null

    companion object {
        fun create(parent: ViewGroup): DetailWebViewHolder {
            val binding = ArticleDetailWebviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DetailWebViewHolder(binding)
        }
    }

    fun setupView(content: ArticleWebContent) {
        binding.listicleTopMargin.setVisible(content.showTopMargin)
        // Links tapped inside the embed open outside the article.
        binding.webview.shouldOverrideUrlLoading = true
        // A string comparison keeps a rebind with the same HTML from reloading the page.
        if (renderedHtml != content.html) {
            renderedHtml = content.html
            binding.webview.renderContent(content.html)
        }
    }

    fun resume() {
        // Resumes only a paused web view, so a second resume call does nothing.
        if (binding.webview.isPaused) binding.webview.onResume()
    }

    fun pause() {
        // Pauses only a running web view, so a second pause call does nothing.
        if (!binding.webview.isPaused) binding.webview.onPause()
    }
}
