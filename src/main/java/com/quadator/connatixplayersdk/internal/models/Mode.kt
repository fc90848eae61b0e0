/*
 * Two script placements; scriptInHeader has ordinal 0, scriptInBody ordinal 1.
 */
package com.quadator.connatixplayersdk.internal.models

/**
 * Where HTMLFactory puts the page's script: at the end of head or at the end of body.
 */
internal enum class Mode {
    scriptInHeader,
    scriptInBody
}
