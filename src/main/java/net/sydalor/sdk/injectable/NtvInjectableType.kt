/*
 * Kinds of injectable that ad types map onto and injectors are chosen by.
 */
package net.sydalor.sdk.injectable

enum class NtvInjectableType {
    NATIVE,
    VIDEO,
    STANDARD_DISPLAY,
    LANDING_PAGE
}
