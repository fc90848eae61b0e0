/*
 * Error for a section URL with no known section; its message is rebuilt on each read.
 */
package com.sydalor.core

class SectionNotFoundError constructor(val sectionUrl: String) : Error() {
    override val message: String
        get() {
            return "Section '$sectionUrl' not found. Please make sure you call NativoSDK.initSectionWithAdapter()"
        }
}
