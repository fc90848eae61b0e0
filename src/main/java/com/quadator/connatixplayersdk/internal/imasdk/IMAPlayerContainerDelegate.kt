/*
 * The owner stores the flag recording whether the container's ad is displayed.
 */
package com.quadator.connatixplayersdk.internal.imasdk

internal interface IMAPlayerContainerDelegate {
    var imaPlayerContainerIsAdDisplayed: Boolean
}
