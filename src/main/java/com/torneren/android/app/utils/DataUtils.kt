/*
 * Small stateless helpers for showing and checking data: a readable device label built from Build
 * fields, email and US ZIP checks, Android runtime permission queries, and flattening of section
 * units into one linear feed list. The helpers share no state, but flattenSections writes style
 * and spacing flags onto the sub-units it passes through, so callers get those same objects back
 * in changed form.
 */
package com.torneren.android.app.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build
import androidx.core.content.ContextCompat
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.model.type.SectionStyle
import com.elnefen.magnumapi.network.model.type.UnitType
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.elnefen.magnumapi.network.model.unit.MrecUnit
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import java.util.regex.Pattern

object DataUtils {

    /**
     * Recomputed on every read. If the model already starts with the manufacturer, only the model
     * is capitalized, so maker "acme" with model "acme One" gives "Acme One". Otherwise the maker
     * is prefixed, so "acme" with "Z1" gives "Acme Z1".
     */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.startsWith(manufacturer)) {
                capitalize(model)
            } else {
                when {
                    // The match ignores case, but the result always uses the literal upper-case
                    // prefix rather than the capitalize output.
                    manufacturer.uppercase() == "HTC" -> {
                        "HTC $model"
                    }
                    else -> {
                        capitalize(manufacturer) + " " + model
                    }
                }
            }
        }

    /**
     * Upper-cases the first letter after the start or after any whitespace and keeps every other
     * character unchanged. A non-letter does not use up the flag, so "3com x" becomes "3Com X".
     */
    private fun capitalize(str: String): String {
        if (str.isEmpty()) return str
        val arr = str.toCharArray()
        var capitalizeNext = true

        var phrase = ""
        for (c in arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c)
                capitalizeNext = false
                continue
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true
            }

            phrase += c
        }

        return phrase
    }

    /**
     * The pattern is compiled again on each call. It needs a local part of word characters, dots
     * or hyphens, then one or more dot-ended labels, then a final run of 2 to 4 letters, matched
     * without regard to case.
     */
    fun isEmailValid(email: String): Boolean = Pattern.compile(
        "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",
        Pattern.CASE_INSENSITIVE,
    )
        .matcher(email)
        .matches()

    @JvmStatic
    fun isValidZip(postcode: String?): Boolean {
        val usPattern = "^\\d{5}(-\\d{4})?$"
        return !(postcode == null || postcode.length < 5
            || !postcode.matches(usPattern.toRegex()))
    }

    fun isZipValid(zip: String?): Boolean = zip != null && isValidZip(zip)

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            permission,
        ) == PERMISSION_GRANTED

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Order is kept. Each section is replaced in place by the section unit itself followed by its
     * sub-units.
     */
    fun flattenSections(inFeedUnits: List<FeedUnit>): List<FeedUnit> {
        val feedUnits: MutableList<FeedUnit> = mutableListOf()
        inFeedUnits.forEach { feedUnit ->
            if (feedUnit.type != UnitType.section) {
                feedUnits.add(feedUnit)
            } else {
                val sectionUnit: SectionUnit = feedUnit as SectionUnit
                val subUnits: List<FeedUnit> = sectionUnit.units.makeSafe()
                // A section with no sub-units is dropped entirely, header included, unless it has
                // one of the banner styles.
                if (subUnits.isNotEmpty() || sectionUnit.isAllowedToBeEmpty()) {
                    feedUnits.add(sectionUnit)

                    subUnits.size.also { subUnitsCount ->
                        for ((position, subUnit) in subUnits.withIndex()) {
                            val nextSubUnit: FeedUnit? = subUnits.getOrNull(position + 1)
                            // A non-null section style overwrites each sub-unit's own style. A
                            // null section style leaves the sub-units' styles as they are.
                            if (sectionUnit.style != null) {
                                subUnit.style = sectionUnit.style
                            }
                            // In dark sections every sub-unit except the last gets suppressSpace,
                            // unless the unit after it is an MrecUnit. For example, [A, Mrec, C]
                            // flags only the Mrec, because A is followed by an Mrec and C is last.
                            if (sectionUnit.style == SectionStyle.dark &&
                                position + 1 < subUnits.size &&
                                nextSubUnit !is MrecUnit
                            ) {
                                subUnit.suppressSpace = true
                            }

                            feedUnits.add(subUnit)
                        }
                    }
                }
            }
        }

        return feedUnits
    }

    private fun SectionUnit.isAllowedToBeEmpty(): Boolean {
        return style == SectionStyle.severe_banner || style == SectionStyle.politics_banner
    }
}
