/*
 * Author profile the view model renders; only name and title lack defaults.
 */
package com.torneren.android.feature_author_details.domain

import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.data.Meta

import java.io.Serializable

/**
 * A null or blank uuid makes the view model show this object without refetching.
 */
data class AuthorDetails(
  val uuid: String? = null,
  val name: String,
  val title: String,
  val biography: String = "",
  val image: Image? = null,
  val twitterIdentifier: String? = null,
  val facebookIdentifier: String? = null,
  val email: String? = null,
  val meta: Meta? = null
) : Serializable
