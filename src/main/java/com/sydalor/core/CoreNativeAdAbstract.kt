/*
 * Declares the serializable fields a native ad adds to CoreAdData: text, main content and several
 * URLs.
 */
package com.sydalor.core

import kotlinx.serialization.Serializable

@Serializable
abstract class CoreNativeAdAbstract : CoreAdData() {

    abstract val title: String
    abstract val description: String
    abstract val callToAction2: String
    abstract val advertiser: String
    abstract val mainContent: ISIContent
    abstract val sponsoredBy: String
    abstract val clickUrl2: String
    abstract val trackingUrl: String
    /**
     * Only these last three URLs are nullable; every other field here is non-null.
     */
    abstract val authorUrl: String?
    abstract val authorImageUrl: String?
    abstract val previewImageUrl: String?
}
