/*
 * Plain enum of tag kinds with no values attached; callers branch on the constant itself.
 */
package com.quadator.connatixplayersdk.internal.managers

/**
 * The kinds of tag HTMLFactory.formHTMLTag writes.
 */
internal enum class TagType {
    titleTag,
    h1Tag,
    pTag,
    divTag,
    genericScriptTag,
    playerScriptTag,
    renderScriptTag
}
