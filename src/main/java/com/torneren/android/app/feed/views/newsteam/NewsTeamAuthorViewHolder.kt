/*
 * Builds and binds one author row: create inflates the weather or standard row layout and wraps
 * it, and setupView shows the name and image and makes the row open that author's detail screen.
 * The two views are looked up once at construction, and the !! makes construction fail if the
 * inflated layout lacks either id.
 */
package com.torneren.android.app.feed.views.newsteam

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.torneren.android.app.R
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.inflate
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NewsTeamAuthorViewHolder private constructor(containerView: View) : RecyclerView.ViewHolder(containerView), KoinComponent {

    private val authorNameTv = itemView.findViewById<TextView>(R.id.authorNameTv)!!
    private val authorImage = itemView.findViewById<SimpleDraweeView>(R.id.authorImage)!!

    /**
     * Resolved lazily through Koin, so a definition for INavigator is only needed once a row is
     * tapped.
     */
    private val navigator: INavigator by inject()

    fun setupView(authorStub: AuthorStub, context: Context) {
        authorNameTv.text = authorStub.name
        // Set on every bind so the image is shown even if the recycled view last had it hidden.
        authorImage.visibility = View.VISIBLE
        ImageUtils.setImage(authorImage, authorStub.img)

        // The listener is replaced on each bind, so a recycled row opens the author it was last
        // bound to, using the context passed here.
        itemView.setOnClickListener { navigator.startAuthorDetailActivity(context, authorStub) }
    }

    companion object {
        fun create(parent: ViewGroup, isWeatherStyle: Boolean): NewsTeamAuthorViewHolder {
            val rowId = if (isWeatherStyle) R.layout.row_news_team_weather else R.layout.row_news_team
            return NewsTeamAuthorViewHolder(parent.inflate(rowId))
        }
    }
}
