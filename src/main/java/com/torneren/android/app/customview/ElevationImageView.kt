/*
 * Reads its shadow and clipping flags and an elevation from the XML attributes once, at
 * construction. It then sets the outline provider and outline clipping from them. The flags are
 * read-only afterwards, so changing the look means changing the layout attributes.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import com.torneren.android.app.R

/**
 * An ImageView that casts a shadow of the given elevation (attr compatElevation).
 * clipShadow / forceClip clip the view to its outline; isTranslucent draws the shadow from the
 * view's bounds instead of the image's own outline, so translucent icons still cast one.
 */
class ElevationImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var clipShadow: Boolean = false
        private set
    var forceClip: Boolean = false
        private set
    var isTranslucent: Boolean = false
        private set

    init {
        // Passing defStyleAttr lets a theme style supply defaults. The finally recycles the
        // TypedArray even if a read throws.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ElevationImageView, defStyleAttr, 0)
        try {
            clipShadow = a.getBoolean(R.styleable.ElevationImageView_clipShadow, false)
            forceClip = a.getBoolean(R.styleable.ElevationImageView_forceClip, false)
            isTranslucent = a.getBoolean(R.styleable.ElevationImageView_isTranslucent, false)
            val elevation = a.getDimension(R.styleable.ElevationImageView_compatElevation, 0f)
            // A missing or zero elevation leaves the view's own elevation untouched.
            if (elevation > 0f) {
                ViewCompat.setElevation(this, elevation)
            }
        } finally {
            a.recycle()
        }
        outlineProvider = if (isTranslucent) ViewOutlineProvider.BOUNDS else ViewOutlineProvider.BACKGROUND
        // clipShadow and forceClip act the same here: either one turns outline clipping on.
        clipToOutline = clipShadow || forceClip
    }
}
