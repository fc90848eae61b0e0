/*
 * Supplies a list view with one author row per AuthorStub, keeping each row's
 * NewsTeamAuthorViewHolder in the view's tag so recycled rows skip inflation. getView creates a
 * holder only when no convertView is given and then always rebinds it to the author at that
 * position.
 */
package com.torneren.android.app.feed.views.newsteam

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.elnefen.magnumapi.network.model.content.support.AuthorStub

class NewsTeamAuthorAdapter constructor(private val items: List<AuthorStub>, private val context: Context, private val isWeatherStyle: Boolean) : BaseAdapter() {

    override fun getCount() = items.size

    override fun getItem(position: Int): Any = items[position]

    /**
     * Ids come from each author's coid, so two authors sharing a coid report the same id.
     */
    override fun getItemId(position: Int) = items[position].coid.toLong()

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val newView: View
        val holder: NewsTeamAuthorViewHolder

        if (convertView == null) {
            holder = NewsTeamAuthorViewHolder.create(viewGroup, isWeatherStyle)
            newView = holder.itemView
            newView.tag = holder
        } else {
            newView = convertView
            holder = newView.tag as NewsTeamAuthorViewHolder
        }

        val authorStub: AuthorStub = getItem(position) as AuthorStub
        holder.setupView(authorStub, context)
        return newView
    }
}
