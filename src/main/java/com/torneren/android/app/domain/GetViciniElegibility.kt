/*
 * A suspending check that yields a Boolean for a given content id.
 */
package com.torneren.android.app.domain

interface GetViciniElegibility {
    suspend fun execute(contentId: Int): Boolean
}
