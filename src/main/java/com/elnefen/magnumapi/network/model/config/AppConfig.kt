package com.elnefen.magnumapi.network.model.config

import com.elnefen.android.hub.makeSafe

fun List<String>?.convertToMrecSizes(): List<Pair<Int, Int>> {
	return this.makeSafe().mapNotNull { it.convertToMrecSize() }
}

fun String.convertToMrecSize(): Pair<Int, Int>? {
	// Only an exact "WIDTHxHEIGHT" of two integers yields a pair, e.g. "300x250" gives (300, 250);
	// "300x", "axb" or "1x2x3" give null.
	return this.split("x").mapNotNull { it.toIntOrNull() }.let {
		if (it.size == 2) {
			Pair(it[0], it[1])
		} else {
			null
		}
	}
}
