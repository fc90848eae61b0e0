/*
 * Predicate that matches an `IMAPlayerController` whose `containerId` equals the id this matcher
 * was built with.
 */
package com.quadator.connatixplayersdk.external

import com.quadator.connatixplayersdk.internal.imasdk.IMAPlayerController

internal class ImaContainerIdMatcher(private val containerId: String) :
    Function1<IMAPlayerController, Boolean> {

    override fun invoke(it: IMAPlayerController): Boolean = it.containerId == containerId
}
