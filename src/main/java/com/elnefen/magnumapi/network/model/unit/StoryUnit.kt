/*
 * Feed unit wrapping one optional media stub as a story.
 */
package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.UnitType

data class StoryUnit(val media: MediaStub? = null) : FeedUnit() {
    /**
     * The superclass constructor is called with no arguments, so the unit type is assigned here
     * after construction.
     */
    init {
        type = UnitType.story
    }
}
