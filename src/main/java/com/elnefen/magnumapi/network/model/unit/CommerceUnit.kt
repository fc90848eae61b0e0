/*
 * Feed unit whose type is always UnitType.commerce; it carries an optional array of media stubs
 * that defaults to null.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

data class CommerceUnit(
        val media: Array<MediaStub>? = null
): FeedUnit(UnitType.commerce)
