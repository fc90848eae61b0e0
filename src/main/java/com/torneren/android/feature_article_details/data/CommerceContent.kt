package com.torneren.android.feature_article_details.data

import com.elnefen.magnumapi.network.model.content.CommerceMediaStub
import com.elnefen.magnumapi.network.model.content.Content

// wraps a CommerceStub's title and media stubs as a Content
data class CommerceContent(val title: String, val media: List<CommerceMediaStub>) : Content() {

}
