/*
 * Sets the paint's typeface both when drawing and when measuring, so the covered text is laid out
 * with the same glyph widths it is drawn with.
 */
package net.sydalor.sdk.utils

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Draws its span of text in [typeface] (the click-out icon glyph after a title). */
class CustomTypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) = apply(paint)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        paint.typeface = typeface
    }
}
