/*
 * Holds display metadata for a title, such as artwork, logo, keywords, year, type and premiere, as
 * strings; only eyebrow_text is non-null.
 */
package com.elnefen.magnumapi.network.model.ott

import java.io.Serializable

data class CustomMetadataResponse (
	val eyebrow_text: String,
	val keyart: String?,
	val poster: String?,
	val show_logo: String?,
	val keywords: String?,
	val year: String?,
	val background: String?,
	val type: String?,
	val premiere: String?
): Serializable
