/*
 * A ConstraintLayout that shows the error timeout layout. Each of its three constructors inflates
 * that layout into this view, so it is shown whether the view is created in code or from XML, with
 * or without a style attribute.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import torneren.android.feature_common.R

class HTVErrorTimeoutView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.error_timeout_view, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.error_timeout_view, this, true)
    }

    /**
     * The third argument is passed to the superclass as its default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    ) {
        LayoutInflater.from(context).inflate(R.layout.error_timeout_view, this, true)
    }
}
