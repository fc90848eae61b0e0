/*
 * Sets up an article header overlay for video content. It hides the subtitle, picks a title string
 * by content type, sets the play icon and its description, and gives the top image an
 * accessibility description. The JvmName makes Java callers see these functions as static members
 * of HTVArticleHeaderViewKt.
 */
@file:JvmName("HTVArticleHeaderViewKt")

package com.torneren.android.app.customview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.type.ContentType

import torneren.android.feature_common.R

fun setupHeaderVideoOverlayUI(
    context: Context,
    detailContent: DetailContent,
    topImage: View,
    headerOverlayTitle: TextView,
    headerOverlaySubtitle: TextView?,
    headerOverlayIcon: ImageView
) {
    // The subtitle view is optional, so it is hidden only when one is passed.
    headerOverlaySubtitle?.visibility = View.GONE
    // Both branches use the same play drawable, so only the title text differs between livevideo
    // and every other type.
    val (stringRes, iconRes) = when (detailContent.type) {
        ContentType.livevideo -> Pair(
            context.getString(R.string.header_livevideo),
            R.drawable.vector_play_clickable
        )
        else -> Pair(
            context.getString(R.string.header_video),
            R.drawable.vector_play_clickable
        )
    }

    // Null image, null alt text and whitespace alt text such as " " all fall back to the default
    // description.
    topImage.contentDescription = if (detailContent.image?.alt_text.isNullOrBlank()) {
        context.getString(R.string.default_image_desc)
    } else detailContent.image?.alt_text

    headerOverlayTitle.text = stringRes
    headerOverlayIcon.setImageResource(iconRes)
    headerOverlayIcon.contentDescription =
        context.getString(R.string.article_video_play_bt_desc)
}
