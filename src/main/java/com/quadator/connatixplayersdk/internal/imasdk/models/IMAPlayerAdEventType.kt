package com.quadator.connatixplayersdk.internal.imasdk.models

enum class IMAPlayerAdEventType(val value: String) {
    REQUEST_AD("requestAd"),
    INIT_AD("initAd"),
    START_AD("startAd"),
    STOP_AD("stopAd"),
    RESIZE_AD("resizeAd"),
    PAUSE_AD("pauseAd"),
    RESUME_AD("resumeAd"),
    EXPAND_AD("expandAd"),
    COLLAPSE_AD("collapseAd"),
    SKIP_AD("skipAd"),
    SET_AD_VOLUME("setAdVolume"),
    DESTROY_AD("destroyAd")
    ;

    /**
     * Example: START_AD gives "IMAstartAd", the form fromPrefixedRawValue accepts back.
     */
    internal val prefixedRawValue:String get() = "IMA${this.value}"

    companion object {
        /**
         * Creates an `IMAPlayerAdEventType` enum from a prefixed raw string value.
         * @param prefixedRawValue is the prefixed raw string value for the enum you wish to create.
         * @return An `IMAPlayerAdEventType` initialized with the provided raw string (with prefix removed).
         */
        internal fun fromPrefixedRawValue(prefixedRawValue: String): IMAPlayerAdEventType {
            // Every "IMA" occurrence is removed, not just a leading one, so the prefix must not
            // appear inside a value.
            val rawValue = prefixedRawValue.replace("IMA", "")
            return fromString(rawValue)
        }

        internal fun fromString(rawValue: String): IMAPlayerAdEventType {
            // Throws NoSuchElementException when no entry's value matches; matching is exact and
            // case-sensitive.
            return entries.first { it.value == rawValue }
        }
    }
}
