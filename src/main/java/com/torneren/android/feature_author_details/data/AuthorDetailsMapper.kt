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
    // Text fields fall back to empty strings; image, handles, email and description stay null when
    // absent.
    return AuthorDetails(
        name = data.name ?: "",
        byline = data.title ?: "",
        summary = data.bio ?: "",
        image = data.img,
        twitterHandle = data.twitter_username,
        facebookHandle = data.facebook_uid ?: data.facebook_username,
        email = data.email,
        description = data.meta
    )
  }

  /**
   * Map Stub Author to Author Details
   */
  fun map(source: AuthorStub): AuthorDetails {
    // A stub has no title or bio, so byline is empty and other fields keep their defaults.
    return AuthorDetails(
        id = source.uuid,
        name = source.name ?: "",
        byline = "",
        image = ImageUtils.toImage(source.img)
    )
  }

}
