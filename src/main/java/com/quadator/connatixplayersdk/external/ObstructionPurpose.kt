/*
 * Lists the reasons a view covering the player can be registered as not affecting viewability.
 */
package com.quadator.connatixplayersdk.external

/**
 * Why a view laid over the player may cover it without counting against viewability.
 */
enum class ObstructionPurpose {
    CLOSE_AD,
    VIDEO_CONTROLS,
    OTHER,
    NOT_VISIBLE
}
