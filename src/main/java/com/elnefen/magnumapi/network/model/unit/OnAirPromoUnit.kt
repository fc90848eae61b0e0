/*
 * Mutable feed unit with a nullable network name, news and shows URLs, and media; its type stays
 * null. The companion holds network code constants.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub

data class OnAirPromoUnit (
  var network: String? = null,
  var network_news_url: String? = null,
  var network_shows_url: String? = null,
  var media: MediaStub? = null
) : FeedUnit() {
  companion object {
    const val NETWORK_ABC = "abc"
    const val NETWORK_CBS = "cbs"
    const val NETWORK_NBC = "nbc"
  }
}
