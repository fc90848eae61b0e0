package com.quadator.connatixplayersdk.internal.models

/**
 * The parts of the player page HTMLFactory.getHTMLCode joins; mode says where script goes.
 */
internal data class HTMLStruct(
    val headerContent: String,
    val bodyContent: String,
    val script: String,
    val mode: Mode
)
