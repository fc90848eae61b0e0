/*
 * Compound view that inflates share_control and finds its share button by a tag string. setup
 * stores the media stub, headline, type and meta that a share needs. A click on the whole layout
 * or on the button builds a ShareableItem and passes it to ViewUtils.share with "feed" as the
 * source.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.data.Meta
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.R
import com.torneren.android.app.domain.ShareableItem
import com.torneren.android.app.utils.ViewUtils

class ShareControl @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Zero means unset, so initialize replaces it with medium gray, and an XML color that resolves
     * to 0 (fully transparent) is replaced as well.
     */
    private var controlsColor: Int = 0
    private var shareHeadline: String? = null
    private var shareType: String? = null
    private var mediaStub: MediaStub? = null
    private var meta: Meta? = null
    private lateinit var featureShareIconTV: Button

    /**
     * Attributes are read before initialize so that the zero check there sees any color set in
     * XML.
     */
    init {
        if (attrs != null) {
            getAttributes(context, attrs)
        }
        initialize(context)
    }

    private fun getAttributes(context: Context, attrs: AttributeSet) {
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ShareControl, 0, 0
        )

        try {
            controlsColor = typedArray.getColor(R.styleable.ShareControl_color, controlsColor)
        } finally {
            // recycle sits in finally so the TypedArray is returned even if getColor throws.
            typedArray.recycle()
        }
    }

    private fun initialize(context: Context) {
        View.inflate(getContext(), R.layout.share_control, this)

        if (controlsColor == 0) {
            controlsColor = ContextCompat.getColor(context, torneren.android.feature_common.R.color.medium_gray)
        }

        // The inflated layout must contain a Button tagged with shareIconTag, because the result
        // goes into a non-null lateinit property.
        featureShareIconTV =
            findViewWithTag<Button>(getContext().getString(torneren.android.feature_common.R.string.shareIconTag))
        featureShareIconTV.id = View.generateViewId()
    }

    fun setup(mediaStub: MediaStub, headline: String?, type: ContentType?, meta: Meta?) {
        this.mediaStub = mediaStub
        this.shareHeadline = headline
        this.meta = meta
        // A null type is stored as an empty string, not null.
        this.shareType = type?.name ?: ""
        setupShare()
        // Listeners are only attached here, so clicks do nothing until setup runs, and calling
        // setup again replaces them.
        setupOnClickListener()
    }

    private fun setupShare() {
        featureShareIconTV.setTextColor(controlsColor)
    }

    private fun setupOnClickListener() {
        setOnClickListener {
            shareItem()
        }

        featureShareIconTV.setOnClickListener {
            shareItem()
        }
    }

    private fun shareItem() {
        // Without a media stub from setup there is nothing to share, so the click is ignored.
        val shareableItem = getShareableItem() ?: return
        ViewUtils.share(context, shareableItem, "feed")
    }

    private fun getShareableItem(): ShareableItem? {
        return mediaStub?.let { stub ->
            ShareableItem(
                shareHeadline,
                shareType,
                stub.share_url,
                meta,
                stub.coid
            )
        }
    }
}
