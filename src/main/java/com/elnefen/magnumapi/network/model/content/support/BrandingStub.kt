/*
 * Serializable, mutable logo strings and text; every field defaults to null.
 */
package com.elnefen.magnumapi.network.model.content.support

import java.io.Serializable

data class BrandingStub (
    var logo: String? = null,
    var logo_white: String? = null,
    var text: String? = null
): Serializable
