package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType

/**
 * A medium rectangle ad slot among the grafs of a detail content.
 */
class Mrec : Content(type = ContentType.mrec)
