package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import java.io.Serializable

/**
 * FeedUnit is the base type to be extended
 *
 * The UnitType enum is used to identify which type unit it is
 */

open class FeedUnit protected constructor(
        var type: UnitType? = null,
        var style: SectionStyle = SectionStyle.dark,
        var suppressSpace:Boolean = false
): Serializable
