package com.torneren.android.feature_author_details.data

import com.elnefen.magnumapi.network.model.content.Author
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.feature_author_details.domain.AuthorDetails

class AuthorDetailsMapper {

  /**
   * Map Full Author to Author Details
   */
  fun map(data: Author) : AuthorDetails{
    // Text fields fall back to empty strings; image, handles, email and meta stay null when
    // absent.
    return AuthorDetails(
        name = data.name ?: "",
        title = data.title ?: "",
        biography = data.bio ?: "",
        image = data.img,
        twitterIdentifier = data.twitter_username,
        facebookIdentifier = data.facebook_uid ?: data.facebook_username,
        email = data.email,
        meta = data.meta
    )
  }

  /**
   * Map Stub Author to Author Details
   */
  fun map(source: AuthorStub): AuthorDetails {
    // A stub has no title or bio, so title is empty and other fields keep their defaults.
    return AuthorDetails(
        uuid = source.uuid,
        name = source.name ?: "",
        title = "",
        image = ImageUtils.run { source.img.toImage() }
    )
  }

}
