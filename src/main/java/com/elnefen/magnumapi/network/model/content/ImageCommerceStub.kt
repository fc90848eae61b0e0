/*
 * Carries one optional URL as a serializable data class compared by value.
 */
package com.elnefen.magnumapi.network.model.content

import java.io.Serializable

data class ImageCommerceStub(val url: String? = null) : Serializable
