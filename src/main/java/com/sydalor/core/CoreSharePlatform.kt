/*
 * Names the share targets; OTHER covers any platform not listed.
 */
package com.sydalor.core

enum class CoreSharePlatform {
    FACEBOOK,
    TWITTER,
    LINKEDIN,
    OTHER
}
