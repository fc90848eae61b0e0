// Stand-in for the kgeohash library (com.fonfon.kgeohash), which is not served here. Only what the
// app calls: GeoHash(Location, precision) and toString(), which gives the standard base-32 geohash
// of the location with that many characters.
package com.fonfon.kgeohash

import android.location.Location

class GeoHash(location: Location, private val charsCount: Int) {

    private val hash: String = encode(location.latitude, location.longitude, charsCount)

    override fun toString(): String = hash

    private companion object {
        const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

        fun encode(latitude: Double, longitude: Double, length: Int): String {
            val latRange = doubleArrayOf(-90.0, 90.0)
            val lonRange = doubleArrayOf(-180.0, 180.0)
            val out = StringBuilder(length)
            var evenBit = true
            var bit = 0
            var ch = 0
            while (out.length < length) {
                // bits alternate: longitude first, then latitude
                val range = if (evenBit) lonRange else latRange
                val value = if (evenBit) longitude else latitude
                val mid = (range[0] + range[1]) / 2
                if (value >= mid) {
                    ch = ch or (1 shl (4 - bit))
                    range[0] = mid
                } else {
                    range[1] = mid
                }
                evenBit = !evenBit
                if (bit < 4) {
                    bit++
                } else {
                    out.append(BASE32[ch])
                    bit = 0
                    ch = 0
                }
            }
            return out.toString()
        }
    }
}
