/*
 * Html.fromHtml calls handleTag for each opening and closing tag it does not know. The handler
 * keeps a stack of the open lists and writes each item's prefix straight into the output.
 * startLine makes every item and list end begin on a fresh line.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Renders the list tags that [replaceBrokenHtmlListTags] renamed (Html.fromHtml drops ul/ol/li):
 * each item on its own line, with a bullet in unordered lists and its number in ordered ones.
 */
class HtmlListTagHandler : Html.TagHandler {

    /**
     * One entry per open list: null for an unordered list, else the last number used.
     */
    private val lists = ArrayDeque<IntArray?>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader?) {
        // Tags are lowercased before matching; any other tag is ignored.
        when (tag.lowercase()) {
            REPLACEMENT_UL -> if (opening) lists.addLast(null) else closeList(output)
            REPLACEMENT_OL -> if (opening) lists.addLast(intArrayOf(0)) else closeList(output)
            REPLACEMENT_LI -> if (opening) {
                startLine(output)
                // Two spaces per nesting level beyond the first: an item of a list inside a list
                // gets two spaces, and an item with no open list gets none and a bullet.
                val indent = "  ".repeat((lists.size - 1).coerceAtLeast(0))
                val counter = lists.lastOrNull()
                if (counter == null) {
                    output.append(indent).append("\u2022 ")
                } else {
                    // The counter is an IntArray, so it can be bumped in place on the stack; the
                    // third item of an ordered list writes "3. ".
                    counter[0]++
                    output.append(indent).append("${counter[0]}. ")
                }
            } else {
                startLine(output)
            }
        }
    }

    private fun closeList(output: Editable) {
        // removeLastOrNull lets a closing tag without an open list pass without error.
        lists.removeLastOrNull()
        startLine(output)
    }

    private fun startLine(output: Editable) {
        // Adds a newline only when the text is non-empty and does not already end with one, so
        // back-to-back tags leave no blank lines.
        if (output.isNotEmpty() && output[output.length - 1] != '\n') output.append('\n')
    }
}
