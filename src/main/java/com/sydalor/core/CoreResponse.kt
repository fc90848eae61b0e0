/*
 * Holds an HTTP status code with an optional body text.
 */
package com.sydalor.core

class CoreResponse(val status: Int, val text: String?)
