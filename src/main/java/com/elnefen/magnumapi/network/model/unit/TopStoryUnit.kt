/*
 * Feed unit that points to a single optional story as a media stub.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub

data class TopStoryUnit(val story: MediaStub? = null) : FeedUnit()
