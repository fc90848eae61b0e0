/*
 * Inflates the loading_view layout into itself in every one of its three constructors. The
 * inflated views become direct children of this ConstraintLayout.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import torneren.android.feature_common.R

class HTVLoadingView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        // Passing true for attachToRoot adds the layout's root to this view, so the caller must
        // not add it again.
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(context, attrs, attributeSetId) {
        LayoutInflater.from(context).inflate(R.layout.loading_view, this, true)
    }
}
