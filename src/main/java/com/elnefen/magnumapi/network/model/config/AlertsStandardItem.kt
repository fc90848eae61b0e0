/*
 * Models one alert option from the config and decides whether two options match: isSameAlert
 * relies on isValidAlert, so both items must be valid and of one type before their attributes are
 * compared.
 */
package com.elnefen.magnumapi.network.model.config

data class AlertsStandardItem(
	var name: String? = null,
	var attribute: String? = null,
	var type: String? = null,
	var description: String? = null,
	var faqs_coid: Int = 0,
	var auto_join: Boolean = false
) {
	companion object {
		const val TYPE_STANDARD = "standard"
		const val TYPE_WEATHER = "weather"
		const val TYPE_LIGHTNING = "lightning"
		const val TYPE_PRECIPITATION = "precipitation"

		@JvmStatic
		fun isSameAlert(i1: AlertsStandardItem?, i2: AlertsStandardItem?): Boolean {
			// The same reference, including both arguments being null, counts as the same alert.
			if (i1 === i2) return true

			val bothValidOfSameType = i1 != null && i2 != null &&
					i1.isValidAlert() && i2.isValidAlert() &&
					i1.type == i2.type

			if (!bothValidOfSameType) return false

			// Two weather items match whatever their attributes, while standard items with
			// attributes a and b do not.
			return when (i1!!.type) {
				TYPE_STANDARD -> i1.attribute == i2!!.attribute
				TYPE_WEATHER, TYPE_LIGHTNING, TYPE_PRECIPITATION -> true
				else -> false
			}
		}
	}

	fun isValidAlert(): Boolean {
		return TYPE_STANDARD == type && !attribute.isNullOrEmpty() ||
				TYPE_WEATHER == type ||
				TYPE_LIGHTNING == type ||
				TYPE_PRECIPITATION == type
	}
}
