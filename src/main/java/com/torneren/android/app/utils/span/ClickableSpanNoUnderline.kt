/*
 * Wraps another clickable span so it keeps that span's click behaviour but draws its text without
 * an underline.
 */
package com.torneren.android.app.utils.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ClickableSpanNoUnderline(private val span: ClickableSpan) : ClickableSpan() {
    override fun updateDrawState(drawState: TextPaint) {
        // The parent call applies the default link styling, including the underline, so the
        // underline must be turned off after it.
        super.updateDrawState(drawState)
        drawState.isUnderlineText = false
    }

    override fun onClick(widget: View) {
        span.onClick(widget)
    }
}
