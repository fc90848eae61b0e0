package com.elnefen.magnumapi.network.model.content

import com.elnefen.magnumapi.network.model.type.ContentType

/**
 * The native ad slot placed after the grafs of a detail content; its meta gives the ad category.
 */
class FooterAd : Content(type = ContentType.footer_ad)
