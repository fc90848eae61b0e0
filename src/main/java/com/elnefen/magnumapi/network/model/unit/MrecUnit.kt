package com.elnefen.magnumapi.network.model.unit

import com.elnefen.magnumapi.network.model.type.UnitType

/**
 * A medium rectangle ad unit of a feed.
 */
class MrecUnit : FeedUnit(UnitType.mrec)
