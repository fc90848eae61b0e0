/*
 * Toolbar subclass that finds a title TextView and a share ImageView among its children by id and
 * toggles them. Both lookups run lazily on first use and may yield null, so each setter quietly
 * does nothing when its view is absent.
 */
package com.torneren.android.app.customview.appbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.R
import androidx.appcompat.widget.Toolbar
import com.torneren.android.app.utils.kotlinextensions.setVisible

@Deprecated("This class is a mess. Write your own Toolbar like ArticleDetailToolbar.")
class HTVContentAppbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyle) {

    /**
     * Resolved on first access, so the child views must already be inflated by then.
     */
    private val appbarTitle: TextView? by lazy { findViewById<TextView?>(com.torneren.android.app.R.id.appbarTitleTV) }
    private val appbarShareIV: ImageView? by lazy { findViewById<ImageView?>(com.torneren.android.app.R.id.appbarShareIV) }

    fun setAppbarTitle(title: String) {
        // An empty title only hides the view. The old text stays in place and shows again with the
        // next non-empty title.
        if (title.isEmpty()) {
            appbarTitle?.visibility = View.GONE
        } else {
            appbarTitle?.text = title
            appbarTitle?.visibility = View.VISIBLE
        }
    }

    fun setShareIconVisibility(isVisible: Boolean) {
        // Visibility is delegated to the setVisible extension.
        appbarShareIV?.setVisible(isVisible)
    }
}
