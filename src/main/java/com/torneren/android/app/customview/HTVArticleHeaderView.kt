package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

import torneren.android.feature_common.R

class HTVArticleHeaderView : FrameLayout {
    /**
     * The lookup runs once, on first access, and later reads return the same cached view
     * reference.
     */
    val topImage: SimpleDraweeView by lazy {
        findViewById<SimpleDraweeView>(R.id.topImage)
    }

    val headerOverlayContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.headerOverlayContainer)
    }

    val headerOverlayTitleTv: TextView by lazy {
        findViewById<TextView>(R.id.headerOverlayTitleTv)
    }

    val headerOverlayIconImg: ImageButton by lazy {
        findViewById<ImageButton>(R.id.headerOverlayIconImg)
    }

    val imageCopyrightTv: TextView by lazy {
        findViewById<TextView>(R.id.imageCopyrightTv)
    }

    val headerOverlaySubtitleTv: TextView by lazy {
        findViewById<TextView>(R.id.headerOverlaySubtitleTv)
    }

    /**
     * Passing this as the root with attachToRoot true adds the layout's views directly as children
     * of this FrameLayout.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    ) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }
}
